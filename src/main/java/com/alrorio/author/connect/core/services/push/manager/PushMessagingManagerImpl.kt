/*
 * Implements the push contract by forwarding token, auto-init, send and topic calls to a
 * PushMessagingService, while keeping its own set of event listeners. On construction it stores
 * itself as the shared instance and registers a built-in listener. That listener turns received
 * messages that have a body into a system notification that opens the splash screen, and it keeps
 * the stored instance id in step with new tokens. Each notify method walks the listener set in
 * registration order, so the built-in listener runs before any listener added later. clearAll
 * works on the notification manager directly, not through the service.
 */
package com.alrorio.author.connect.core.services.push.manager

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.result.Result
import com.alrorio.author.connect.core.services.push.PushMessagingService
import com.alrorio.author.connect.core.services.push.UnifiedRemoteMessage
import com.alrorio.author.connect.core.services.push.util.NotificationUtil
import com.alrorio.author.connect.features.splash.presentation.SplashActivity
import com.yandex.runtime.Runtime
import java.util.concurrent.CopyOnWriteArraySet

class PushMessagingManagerImpl(
    private val service: PushMessagingService, private val notificationUtil: NotificationUtil
) : PushMessagingManager {

    /**
     * Holds every registered listener for all event kinds, not only token events. The
     * copy-on-write set ignores duplicate registrations and lets the notify methods iterate over a
     * snapshot while other code registers or unregisters listeners.
     */
    private val onNewTokenCallbacks = CopyOnWriteArraySet<PushMessagingManager.Callback>()

    /**
     * Resolved from the application context on first use, so that context must be available before
     * the first notification or clearAll.
     */
    private val notificationManager by lazy {
        Runtime.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    init {
        // Assigned before the built-in listener is registered, so this object is published as the
        // instance while it is still initializing.
        PushMessagingManager._instance = this
        registerCallback(object : PushMessagingManager.Callback {
            override fun onMessageReceived(pushId: String, message: UnifiedRemoteMessage) {
                // A message with an empty body produces no notification.
                if (message.body.isNotEmpty()) sendNotification(message.body)
            }

            override fun onNewToken(pushId: String, token: String, bundle: Bundle?) {
                // Writes only when the token differs from the stored id, so repeated delivery of
                // the same token causes no store.
                if (token != notificationUtil.getInstanceId()) {
                    notificationUtil.setInstanceIdFromService(token)
                }
            }
        })
    }

    /**
     * Builds and posts one notification with text as its content. Tapping it opens SplashActivity
     * and auto-cancel dismisses it. The system default sound and vibration are added to the built
     * Notification.
     */
    private fun sendNotification(text: String) {
        val context: Context = Runtime.getApplicationContext()
        val intent = Intent(context, SplashActivity::class.java)
        // On Android M and later the PendingIntent is created immutable; older versions pass no
        // flags.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE
            else 0
        )

        // Channels exist only from Android O. Creating a channel whose id already exists does not
        // add a second one, so running this for every notification still leaves one channel. Older
        // versions use the builder without a channel.
        val builder = if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
            val channel = NotificationChannel(
                "com.alrorio.author.connect.notifications.default_channel", context.getString(R.string.channel_name),
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
            Notification.Builder(context, "com.alrorio.author.connect.notifications.default_channel")
        } else {
            Notification.Builder(context)
        }
        // The id is the current time in milliseconds cut down to Int, so notifications posted at
        // different moments normally get different ids and do not replace each other.
        notificationManager.notify(
            System.currentTimeMillis().toInt(),
            builder.setContentText(text)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.marker)
                .setAutoCancel(true)
                .build()
                .also { it.defaults = Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE },
        )
    }

    override fun isAutoInitEnabled(): Boolean {
        return service.isAutoInitEnabled()
    }

    override fun setAutoInitEnabled(enabled: Boolean) {
        service.setAutoInitEnabled(enabled)
    }

    override fun getToken(action: (Result<String?>) -> Unit) {
        return service.getToken(action)
    }

    override fun deleteToken(successCallback: () -> Unit) {
        return service.deleteToken(successCallback)
    }

    override fun send(message: UnifiedRemoteMessage) {
        service.send(message)
    }

    /**
     * Cancels every notification this app is showing, including ones not posted by
     * sendNotification.
     */
    override fun clearAll() {
        return notificationManager.cancelAll()
    }

    override fun subscribeToTopic(topic: String) {
        service.subscribeToTopic(topic)
    }

    override fun unsubscribeFromTopic(topic: String) {
        service.unsubscribeFromTopic(topic)
    }

    override fun registerCallback(callback: PushMessagingManager.Callback) {
        onNewTokenCallbacks.add(callback)
    }

    override fun unregisterCallback(callback: PushMessagingManager.Callback) {
        onNewTokenCallbacks.remove(callback)
    }

    override fun notifyMessageReceived(pushId: String, message: UnifiedRemoteMessage) {
        // Listeners run synchronously on the caller's thread, one after another; if one throws,
        // the listeners after it are not called.
        onNewTokenCallbacks.forEach { it.onMessageReceived(pushId, message) }
    }

    override fun notifyMessageSent(pushId: String, message: String) {
        onNewTokenCallbacks.forEach { it.onMessageSent(pushId, message) }
    }

    override fun notifySentError(pushId: String, msgId: String, exception: Exception) {
        onNewTokenCallbacks.forEach { it.onSentError(pushId, msgId, exception) }
    }

    override fun notifyNewToken(pushId: String, token: String, bundle: Bundle?) {
        onNewTokenCallbacks.forEach { it.onNewToken(pushId, token, bundle) }
    }

    override fun notifyTokenError(pushId: String, exception: Exception, bundle: Bundle?) {
        onNewTokenCallbacks.forEach { it.onTokenError(pushId, exception, bundle) }
    }

    override fun notifyDeletedMessages(pushId: String) {
        onNewTokenCallbacks.forEach { it.onDeletedMessages(pushId) }
    }

    override fun notifyMessageDelivered(pushId: String, msgId: String, e: Exception?) {
        onNewTokenCallbacks.forEach { it.onMessageDelivered(pushId, msgId, e) }
    }
}
