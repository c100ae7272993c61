// Stands in for info.mqtt.android.service.Ack of the Paho Android service fork
// (com.github.hannesa2:paho.mqtt.android), which is not served. Only the constants the app names.
package info.mqtt.android.service;

public enum Ack {
    AUTO_ACK,
    MANUAL_ACK
}
