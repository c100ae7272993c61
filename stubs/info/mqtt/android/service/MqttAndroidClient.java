// Stands in for info.mqtt.android.service.MqttAndroidClient of the Paho Android service fork
// (com.github.hannesa2:paho.mqtt.android), which is not served. It hands the work on to paho
// mqttv3's MqttAsyncClient (in-memory persistence) and, like the Android service, delivers the
// callback on the main thread. Only the members the app calls.
package info.mqtt.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttAndroidClient {

    private final MqttAsyncClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context and ackType are ignored; MqttAsyncClient acknowledges each message as soon as
     * its messageArrived returns, which here is once the delivery is posted, before the app's
     * callback runs.
     */
    public MqttAndroidClient(Context context, String serverURI, String clientId, Ack ackType) {
        try {
            client = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence());
        } catch (MqttException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setCallback(final MqttCallback callback) {
        client.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(final boolean reconnect, final String serverURI) {
                if (callback instanceof MqttCallbackExtended) {
                    mainHandler.post(() -> ((MqttCallbackExtended) callback).connectComplete(reconnect, serverURI));
                }
            }

            @Override
            public void connectionLost(final Throwable cause) {
                mainHandler.post(() -> callback.connectionLost(cause));
            }

            @Override
            public void messageArrived(final String topic, final MqttMessage message) {
                mainHandler.post(() -> {
                    try {
                        // An exception from the app's handler is passed to connectionLost, yet the
                        // connection is left open.
                        callback.messageArrived(topic, message);
                    } catch (Exception e) {
                        callback.connectionLost(e);
                    }
                });
            }

            @Override
            public void deliveryComplete(final IMqttDeliveryToken token) {
                mainHandler.post(() -> callback.deliveryComplete(token));
            }
        });
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    public IMqttToken connect(MqttConnectOptions options) throws MqttException {
        return client.connect(options);
    }

    public IMqttToken subscribe(String[] topic, int[] qos) throws MqttException {
        return client.subscribe(topic, qos);
    }

    public IMqttToken disconnect() throws MqttException {
        return client.disconnect();
    }

    /** The Android client unbinds from its service here; there is no service to release. */
    public void unregisterResources() {
    }
}
