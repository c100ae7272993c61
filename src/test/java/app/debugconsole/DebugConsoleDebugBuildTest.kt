package app.debugconsole

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cloud.CloudServer
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.util.versions.BuildTypes
import com.alrorio.author.connect.customviews.CellOptionSwitch
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import com.alrorio.author.connect.views.TabActivity

/** What a debug build's BuildConfig would give the splash. */
@Implements(className = "com.alrorio.author.connect.core.util.versions.BuildTypes\$Companion")
class ShadowDebugBuild {
    @Implementation
    fun currentBuildType(): BuildTypes = BuildTypes.DEBUG
}

/**
 * This build is a release build (BuildTypes.current is RELEASE), so the program never opens the console.
 * This runs the splash as a debug build would (only the build type is replaced) to show the console works there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowDebugBuild::class], instrumentedPackages = ["com.alrorio.author.connect.core.util.versions"])
class DebugConsoleDebugBuildTest {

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

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * In a debug build the splash opens the console; switching "Event filters" on there (and "Server locator", so
     * sign-in asks the locator for the server under test) and saving goes on to sign-in, and the main screen's events
     * page shows the filters button.
     */
    @Test
    fun aToggleSwitchedOnInTheConsoleShowsTheEventsFilterButton() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(FragmentActivity::class.java), intent)
            .setup().get()
        settle()
        val console = splash.supportFragmentManager.fragments.filterIsInstance<DebugConsoleFragment>().single().requireView()
        val switches = views(console).filterIsInstance<CellOptionSwitch>()
        fun switchNamed(name: String) = switches.single { s -> views(s).any { it is TextView && it.text.toString() == name } }
        switchNamed("Event filters").getSwitchView().performClick()
        switchNamed("Server locator").getSwitchView().performClick()
        console.findViewById<View>(R.id.save_button).performClick()
        settle()
        // Closed, the console is also gone from the splash.
        assertEquals(emptyList<Any>(), splash.supportFragmentManager.fragments.filterIsInstance<DebugConsoleFragment>())

        val next = shadowOf(splash).nextStartedActivity
        assertEquals("com.alrorio.author.connect.features.login_group.root.presentation.LoginActivity", next.component!!.className)
        val login = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
        settle()
        login.findViewById<EditText>(R.id.authorization_phone_number_input).setText("79990001122")
        login.findViewById<EditText>(R.id.password_input).setText("secret123")
        login.findViewById<Button>(R.id.auth_button).performClick()
        repeat(100) { if (shadowOf(login).peekNextStartedActivity() == null) settle(1) }
        val tab = Robolectric.buildActivity(TabActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        settle()
        tab.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        settle()
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.event_filters_toolbar_item).visibility)
    }
}
