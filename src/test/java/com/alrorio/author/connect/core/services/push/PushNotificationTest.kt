/*
 * Feeds a push message straight into GoogleMessagingService and checks the notification it posts
 * and the activity a tap on it starts. An enabled Google Play services package entry is registered
 * first. Then the app is launched, so the service is created inside a started app.
 */
package com.alrorio.author.connect.core.services.push

import android.app.Notification
import android.app.NotificationManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import com.alrorio.author.connect.features.splash.presentation.SplashActivity
import com.alrorio.author.connect.push.GoogleMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.Launcher

/** A push message from the cloud shows a notification that opens the app. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    @Test
    fun aPushFromTheCloudShowsANotificationThatOpensTheApp() {
        val app = RuntimeEnvironment.getApplication()
        // A phone with Google Play services, which push needs.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.android.gms"
            applicationInfo = ApplicationInfo().apply { packageName = "com.google.android.gms"; enabled = true }
        })
        Launcher.run()

        val service = Robolectric.buildService(GoogleMessagingService::class.java).create().get()
        // The bundle carries the notification flag and body keys that Firebase messaging reads
        // from a message.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.body", "Alarm: the driver's door is open")
        }))

        // single() fails if the service posted no notification or more than one.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Alarm: the driver's door is open", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // savedIntent is the intent the PendingIntent was made from, so checking it starts
        // nothing.
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, opens.component?.className)
    }
}
