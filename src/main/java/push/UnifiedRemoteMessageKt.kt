package push

import com.alrorio.author.connect.core.services.push.UnifiedRemoteMessage
import com.google.firebase.messaging.RemoteMessage

/**
 * Converts this message into a Firebase [RemoteMessage]. A wrapped Firebase message is
 * unwrapped, any other message is rebuilt from its fields.
 *
 * @return vendor [RemoteMessage].
 * @throws IllegalArgumentException if the message has no recipient.
 */
fun UnifiedRemoteMessage.toRemoteMessage(): RemoteMessage {
    if (this is FirebaseRemoteMessage) {
        // unwrap underlying vendor message
        return asVendorMessage() as RemoteMessage
    }
    // A rebuilt message must have a recipient; null throws IllegalArgumentException.
    val to = requireNotNull(this.to)
    return RemoteMessage.Builder(to).apply {
        setData(data)
        collapseKey?.let { setCollapseKey(it) }
        messageType?.let { setMessageType(it) }
        messageId?.let { setMessageId(it) }
        // A zero or negative ttl is left unset so the builder keeps its default.
        if (ttl > 0) {
            setTtl(ttl)
        }
    }
        .build()
}
