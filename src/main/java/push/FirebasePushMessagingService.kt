package push

import com.alrorio.author.connect.core.result.Result
import com.alrorio.author.connect.core.services.push.PushMessagingService
import com.alrorio.author.connect.core.services.push.UnifiedRemoteMessage
import com.google.firebase.messaging.FirebaseMessaging

/** Implementation of [PushMessagingService] based on [FirebaseMessaging]. */
class FirebasePushMessagingService : PushMessagingService {
    /**
     * Taken on first use, not when the service is built: the app component builds this service
     * even where Play services are missing and the stub manager is used, and Firebase is not set up
     * there.
     */
    private val firebaseMessaging: FirebaseMessaging by lazy { FirebaseMessaging.getInstance() }

    override fun deleteToken(successCallback: () -> Unit) {
        // The callback runs only on success; a failed deletion reports nothing.
        firebaseMessaging.deleteToken().addOnSuccessListener { successCallback() }
    }

    override fun getToken(action: (Result<String?>) -> Unit) {
        // Success and failure listeners are attached to two separate token reads; only the
        // listener matching each outcome calls action.
        firebaseMessaging.token.addOnSuccessListener { action(Result.Success.Value(it)) }
        firebaseMessaging.token.addOnFailureListener {
            action(
                @Suppress("UNCHECKED_CAST") (Result.Failure.EmptyError as Result<String?>)
            )
        }
    }

    override fun isAutoInitEnabled(): Boolean = firebaseMessaging.isAutoInitEnabled

    override fun send(message: UnifiedRemoteMessage) {
        // Messages not wrapping a Firebase message need a recipient, or conversion throws.
        firebaseMessaging.send(message.toRemoteMessage())
    }

    override fun setAutoInitEnabled(enabled: Boolean) {
        firebaseMessaging.isAutoInitEnabled = enabled
    }

    override fun subscribeToTopic(topic: String) {
        firebaseMessaging.subscribeToTopic(topic)
    }

    override fun unsubscribeFromTopic(topic: String) {
        firebaseMessaging.unsubscribeFromTopic(topic)
    }
}
