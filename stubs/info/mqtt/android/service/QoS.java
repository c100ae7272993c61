// Stands in for info.mqtt.android.service.QoS of the Paho Android service fork
// (com.github.hannesa2:paho.mqtt.android), which is not served. The fork's enum: level name and value.
package info.mqtt.android.service;

public enum QoS {
    AtMostOnce(0),
    AtLeastOnce(1),
    ExactlyOnce(2);

    private final int value;

    QoS(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
