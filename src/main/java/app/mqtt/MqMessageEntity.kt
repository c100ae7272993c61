/*
 * Holds one MQTT message with its client handle, topic, QoS, flags and timestamp, and gives it
 * value semantics over all eight fields.
 */
package app.mqtt

import info.mqtt.android.service.QoS
import org.eclipse.paho.client.mqttv3.MqttMessage

class MqMessageEntity(
    val messageId: String,
    var clientHandle: String,
    var topic: String,
    var mqttMessage: MqttMessage,
    val qos: QoS,
    val retained: Boolean,
    val duplicate: Boolean,
    val timestamp: Long
) {

    /**
     * Two entities are equal only when all eight fields match, with the message compared through
     * MqttMessage.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MqMessageEntity) return false

        if (messageId != other.messageId) return false
        if (clientHandle != other.clientHandle) return false
        if (topic != other.topic) return false
        if (mqttMessage != other.mqttMessage) return false
        if (qos != other.qos) return false
        if (retained != other.retained) return false
        if (duplicate != other.duplicate) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    /**
     * Uses a 31-multiplier hash with booleans counted as 1 or 0. Because clientHandle, topic and
     * mqttMessage are var, changing them after the entity is used as a hash key changes its hash.
     */
    override fun hashCode(): Int {
        var result = messageId.hashCode()
        result = 31 * result + clientHandle.hashCode()
        result = 31 * result + topic.hashCode()
        result = 31 * result + mqttMessage.hashCode()
        result = 31 * result + qos.hashCode()
        result = 31 * result + (if (retained) 1 else 0)
        result = 31 * result + (if (duplicate) 1 else 0)
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String {
        return "MqMessageEntity(messageId=$messageId, clientHandle=$clientHandle, topic=$topic, mqttMessage=$mqttMessage, qos=$qos, retained=$retained, duplicate=$duplicate, timestamp=$timestamp)"
    }
}
