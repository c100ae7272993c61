/*
 * Wraps a push provider. Token get and delete report through callbacks, and auto-init, topic
 * changes and send are direct calls.
 */
package com.alrorio.author.connect.core.services.push

import com.alrorio.author.connect.core.result.Result

/**
 *  common interface for push messaging services
 */
interface PushMessagingService {
    /**
     * The Result may carry a null token.
     */
    fun getToken(callback: (Result<String?>) -> Unit)

    fun deleteToken(callback: () -> Unit)

    fun isAutoInitEnabled(): Boolean
    fun setAutoInitEnabled(enabled: Boolean)
    fun subscribeToTopic(topic: String)
    fun unsubscribeFromTopic(topic: String)

    fun send(message: UnifiedRemoteMessage)
}
