/*
 * Defines the push messaging contract: reading and deleting the token, auto-init, topic
 * subscription, sending messages and clearing shown notifications. It also defines an event
 * fan-out: the push service reports events through the notify methods, and registered Callback
 * objects receive them. The companion holds one process-wide manager that an implementation stores
 * when it is created, so a manager must exist before anything reads instance.
 */
package com.alrorio.author.connect.core.services.push.manager

import android.os.Bundle
import com.alrorio.author.connect.core.result.Result
import com.alrorio.author.connect.core.services.push.UnifiedRemoteMessage

interface PushMessagingManager {
    fun isAutoInitEnabled(): Boolean
    fun setAutoInitEnabled(enabled: Boolean)
    /**
     * The token arrives asynchronously through action rather than as a return value, and the
     * Result it receives may hold a null token.
     */
    fun getToken(action: (Result<String?>) -> Unit): Unit
    fun deleteToken(successCallback: () -> Unit): Unit
    fun send(message: UnifiedRemoteMessage): Unit
    fun clearAll(): Unit
    fun subscribeToTopic(topic: String): Unit
    fun unsubscribeFromTopic(topic: String): Unit
    fun registerCallback(callback: Callback): Unit
    fun unregisterCallback(callback: Callback): Unit
    fun notifyMessageReceived(pushId: String, message: UnifiedRemoteMessage): Unit
    fun notifyMessageSent(pushId: String, message: String): Unit
    fun notifySentError(pushId: String, msgId: String, exception: Exception): Unit
    fun notifyNewToken(pushId: String, token: String, bundle: Bundle? = null): Unit
    fun notifyTokenError(pushId: String, exception: Exception, bundle: Bundle? = null): Unit
    fun notifyDeletedMessages(pushId: String): Unit
    fun notifyMessageDelivered(pushId: String, msgId: String, e: Exception?): Unit

    /**
     * Every method has an empty default body, so a listener overrides only the events it cares
     * about.
     */
    interface Callback {
        fun onMessageReceived(pushId: String, message: UnifiedRemoteMessage): Unit = Unit
        fun onMessageSent(pushId: String, message: String): Unit = Unit
        fun onSentError(pushId: String, msgId: String, exception: Exception): Unit = Unit
        fun onNewToken(pushId: String, token: String, bundle: Bundle?): Unit = Unit
        fun onTokenError(pushId: String, exception: Exception, bundle: Bundle?): Unit = Unit
        fun onDeletedMessages(pushId: String): Unit = Unit
        fun onMessageDelivered(pushId: String, msgId: String, e: Exception?): Unit = Unit
    }

    companion object {
        /**
         * Public and mutable so an implementation can assign itself; if several managers assign
         * it, the last one wins.
         */
        var _instance: PushMessagingManager? = null

        // Throws when no manager has been created yet
        val instance: PushMessagingManager
            get() = checkNotNull(_instance) { "PushMessagingManager isn't initialized" }

        // Returns null when no manager has been created yet
        fun instance(): PushMessagingManager? = _instance

        /**
         * Lets callers check first and then read instance without risking its exception.
         */
        val isInitialized: Boolean get() = _instance != null
    }
}
