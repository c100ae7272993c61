/*
 * Receives Firebase Cloud Messaging callbacks and forwards each one to the shared
 * PushMessagingManager, tagging it with the Firebase messaging package name as the provider key.
 * When instance() returns null, the safe call skips the callback and nothing is forwarded.
 */
package com.alrorio.author.connect.push

import com.alrorio.author.connect.core.services.push.manager.PushMessagingManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import push.FirebaseRemoteMessage

internal class GoogleMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        // The raw RemoteMessage is wrapped in FirebaseRemoteMessage before being handed to the
        // manager.
        PushMessagingManager.instance()?.notifyMessageReceived(
            "com.google.firebase.messaging",
            FirebaseRemoteMessage(message)
        )
    }

    override fun onDeletedMessages() {
        PushMessagingManager.instance()?.notifyDeletedMessages("com.google.firebase.messaging")
    }

    override fun onNewToken(token: String) {
        PushMessagingManager.instance()?.notifyNewToken("com.google.firebase.messaging", token)
    }

    override fun onMessageSent(msgId: String) {
        PushMessagingManager.instance()?.notifyMessageSent("com.google.firebase.messaging", msgId)
    }

    override fun onSendError(msgId: String, exception: Exception) {
        PushMessagingManager.instance()?.notifySentError(
            "com.google.firebase.messaging", msgId, exception
        )
    }
}
