/*
 * Wraps a Firebase message behind the unified message interface; each property except pushId is
 * read from the wrapped message on every access, and priorities are converted through
 * PriorityMapper.
 */
package push

import com.alrorio.author.connect.core.services.push.UnifiedRemoteMessage
import com.google.firebase.messaging.RemoteMessage
import java.util.Collections

/** Implementation of [UnifiedRemoteMessage] based on Firebase [RemoteMessage]. */
class FirebaseRemoteMessage(private val remoteMessage: RemoteMessage) : UnifiedRemoteMessage {
    override val pushId: String = "com.google.firebase.messaging"
    /**
     * Returns the same wrapped object, which toRemoteMessage unwraps without rebuilding it.
     */
    override fun asVendorMessage(): Any = remoteMessage
    /**
     * A message with no notification part gives an empty body, not null.
     */
    override val body: String get() = remoteMessage.notification?.body ?: ""
    override val collapseKey: String? get() = remoteMessage.collapseKey
    /**
     * Read-only view, so callers cannot change the wrapped data map through it.
     */
    override val data: Map<String, String> get() = Collections.unmodifiableMap(remoteMessage.data)
    override val from: String? get() = remoteMessage.from
    override val messageId: String? get() = remoteMessage.messageId
    override val messageType: String? get() = remoteMessage.messageType
    /**
     * Firebase values 1 and 2 are kept; any other value, such as 5, becomes 0.
     */
    override val originalPriority: Int get() = PriorityMapper.toUnifiedPriority(remoteMessage.originalPriority)
    override val priority: Int get() = PriorityMapper.toUnifiedPriority(remoteMessage.priority)
    override val rawData: String? get() = remoteMessage.rawData?.toString(Charsets.UTF_8)
    override val senderId: String? get() = remoteMessage.senderId
    override val to: String? get() = remoteMessage.to
    override val ttl: Int get() = remoteMessage.ttl
}
