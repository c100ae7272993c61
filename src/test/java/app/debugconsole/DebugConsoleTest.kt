/*
 * Checks the app's ordinary start and the toggle store it reads. Launcher.run starts the app and
 * returns the activities it went through. The test finds no console fragment on the splash and the
 * sign-in activity last, then signs in against a local CloudServer. Each later Launcher.run starts
 * the app afresh, and after sign-in that start ends on the main screen. Its events page is checked
 * for the filter button before and after events_filters_feature is written to debugfeatureflags.
 */
package app.debugconsole

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import cloud.CloudServer
import com.alrorio.author.connect.R
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.Launcher

/**
 * The feature toggle console. The splash opens it (FeatureSetupCommand) only in QA, CUSTOMER and DEBUG
 * builds; this build is a release build (BuildTypes.current is RELEASE), so the start goes straight on and the toggles
 * the app reads are the debug provider's store ("debugfeatureflags", where the console's Save would put them) over the
 * features' defaults.
 */
@RunWith(RobolectricTestRunner::class)
class DebugConsoleTest {

    private lateinit var server: CloudServer

    @Before
    fun startServer() {
        server = CloudServer(0).start()
        server.addUser("79990001122", "secret123", "Ivan", "Petrov")
        server.addDevice("79990001122", "app1001", "devpass", "My car")
        System.setProperty("connect.server.api.port", server.port().toString())
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("connect.server.api.port")
    }

    private fun settle(times: Int = 30) = repeat(times) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }

    /** Whether the main screen's events page shows the event filters button (what EVENTS_FILTERS_FEATURE guards). */
    private fun filtersButtonOnEventsPage(tab: Activity): Boolean {
        // Tab index 2 is the events page; the settle lets it build its toolbar before the button
        // is looked up.
        tab.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        settle()
        // Anything but VISIBLE, GONE or INVISIBLE alike, counts as no button.
        return tab.findViewById<View>(R.id.event_filters_toolbar_item).visibility == View.VISIBLE
    }

    @Test
    fun theStartOpensNoConsoleInThisBuildAndTheStoredToggleDecidesTheEventsFilterButton() {
        val start = Launcher.run()
        // No console on the splash, and the sign-in screen follows within Launcher's few seconds (the console's
        // countdown would hold the start for ten).
        val splash = start.first().activity as FragmentActivity
        assertTrue(splash.supportFragmentManager.fragments.none { it is DebugConsoleFragment })
        // The start's last activity is compared by class name, showing the start reached sign-in
        // on its own.
        assertEquals("com.alrorio.author.connect.features.login_group.root.presentation.LoginActivity", start.last().name)

        val login = start.last().activity
        login.findViewById<EditText>(R.id.authorization_phone_number_input).setText("79990001122")
        login.findViewById<EditText>(R.id.password_input).setText("secret123")
        login.findViewById<Button>(R.id.auth_button).performClick()
        // Polls until sign-in has started its next activity, that is, until the server has
        // accepted the credentials.
        repeat(100) { if (shadowOf(login).peekNextStartedActivity() == null) settle(1) }
        // Off by default: the events page has no filters button.
        assertEquals(false, filtersButtonOnEventsPage(Launcher.run().last().activity))

        // Switched on in the debug provider's store, the next start's main screen shows it.
        RuntimeEnvironment.getApplication().getSharedPreferences("debugfeatureflags", Context.MODE_PRIVATE)
            .edit().putBoolean("events_filters_feature", true).commit()
        // This start comes after the commit, so the app reads the flag as set, where the earlier
        // start found it absent and used the default.
        assertEquals(true, filtersButtonOnEventsPage(Launcher.run().last().activity))
    }
}
