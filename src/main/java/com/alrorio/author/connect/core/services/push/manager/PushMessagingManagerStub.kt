/*
 * Implements the push contract with no effect. isAutoInitEnabled reports false, getToken answers
 * at once with an empty token, and every other call does nothing. Unlike PushMessagingManagerImpl,
 * it does not assign itself as the shared companion instance.
 */
package com.alrorio.author.connect.core.services.push.manager

import android.os.Bundle
import com.alrorio.author.connect.core.result.Result
import com.alrorio.author.connect.core.services.push.UnifiedRemoteMessage

class PushMessagingManagerStub : PushMessagingManager {
    override fun isAutoInitEnabled(): Boolean = false
    override fun setAutoInitEnabled(enabled: Boolean) = Unit
    /**
     * The action runs synchronously inside this call, before getToken returns.
     */
    override fun getToken(action: (Result<String?>) -> Unit) = action.invoke(Result.Success.Value(""))
    /**
     * successCallback is never invoked, so code waiting on it does not continue.
     */
    override fun deleteToken(successCallback: () -> Unit) = Unit
    override fun send(message: UnifiedRemoteMessage) = Unit
    override fun clearAll() = Unit
    override fun subscribeToTopic(topic: String) = Unit
    override fun unsubscribeFromTopic(topic: String) = Unit
    /**
     * Registered callbacks are dropped, so no notify method ever reaches them.
     */
    override fun registerCallback(callback: PushMessagingManager.Callback) = Unit
    override fun unregisterCallback(callback: PushMessagingManager.Callback) = Unit
    override fun notifyMessageReceived(pushId: String, message: UnifiedRemoteMessage) = Unit
    override fun notifyMessageSent(pushId: String, message: String) = Unit
    override fun notifySentError(pushId: String, msgId: String, exception: Exception) = Unit
    override fun notifyNewToken(pushId: String, token: String, bundle: Bundle?) = Unit
    override fun notifyTokenError(pushId: String, exception: Exception, bundle: Bundle?) = Unit
    override fun notifyDeletedMessages(pushId: String) = Unit
    override fun notifyMessageDelivered(pushId: String, msgId: String, e: Exception?) = Unit
}
