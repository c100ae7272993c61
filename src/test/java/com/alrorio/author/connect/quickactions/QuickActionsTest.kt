/*
 * Signs in against a test server with an unlocked car and then starts the activity that the
 * published lock shortcut names, as a launcher would. The QuickActionsFragment must then lock the
 * car on the server and show the lock-success title. The server lives as long as the test
 * instance. Its port reaches the app through a system property, which stop clears so later tests
 * do not inherit it.
 */
package com.alrorio.author.connect.quickactions

import android.content.Context
import android.widget.TextView
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.fragment.app.FragmentActivity
import cloud.CloudServer
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.manager.shortcuts.ShortcutCommand
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import quickactions.QuickActionsFragment
import start.Launcher

/** The app's lock shortcut starts the app on the quick action, which locks the car and says so. */
@RunWith(RobolectricTestRunner::class)
class QuickActionsTest {

    /**
     * Created with the test instance, so each test gets a fresh running server; stop must run
     * after each test.
     */
    private val server = CloudServer(0).start()

    @After
    fun stop() {
        server.stop()
        System.clearProperty("connect.server.api.port")
    }

    @Test
    fun theLockShortcutLocksTheCarAndShowsIt() {
        val app = RuntimeEnvironment.getApplication()
        // The quick actions toggle on, as the feature toggles deliver it.
        app.getSharedPreferences("debugfeatureflags", Context.MODE_PRIVATE).edit().putBoolean("quick_commands_feature", true).commit()
        server.addUser("79990001122", "secret123", "Ivan", "Petrov")
        // Because the car starts unlocked, the later locked check proves that the shortcut did the
        // locking.
        val car = server.cars().of(server.addDevice("79990001122", "app1001", "devpass", "My car")).apply { locked = false }
        // The server was created with 0, so its actual port is read back here and has to be set
        // before signIn.
        System.setProperty("connect.server.api.port", server.port().toString())
        Launcher.signIn("79990001122", "secret123")

        // The shortcut the app published at sign-in, started as the launcher starts it.
        val lock = ShortcutManagerCompat.getDynamicShortcuts(app).first { it.id == ShortcutCommand.LOCK_DOORS.id }
        // The shortcut's own intent is passed to the activity it names, so whatever it carries
        // reaches the activity as it would from a launcher.
        val start = Robolectric.buildActivity(lock.intent.component!!.className.let { Class.forName(it) }
            .asSubclass(FragmentActivity::class.java), lock.intent).setup().get()
        Launcher.idle()

        assertTrue(car.locked)
        val screen = start.supportFragmentManager.fragments.filterIsInstance<QuickActionsFragment>().single().requireView()
        assertEquals(app.getString(R.string.quick_actions_lock_success_status_title),
            screen.findViewById<TextView>(R.id.status_text_view).text.toString())
    }
}
