/*
 * Checks the comfort section of a device's settings against a local CloudServer. Each test turns
 * on the igla_x_gsm_settings debug flag, seeds one account with a typed device and publishes the
 * port through a system property. It then seeds the car's parameters 0x0005, 0x0006 and 0x0065
 * with their triggers before openComfort signs in and walks to the section. In these values 1
 * shows as a checked switch and 2 as unchecked, and flipping a switch writes the opposite value to
 * the server's car. settle alternates main-looper idling with short sleeps so the server's answers
 * can reach the screen.
 */
package app.connect.ui

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import cloud.CloudServer
import com.alrorio.author.connect.R
import com.alrorio.author.connect.customviews.CellOptionSwitch
import com.alrorio.author.connect.views.settings.presentation.view.holder.SettingActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.Launcher

/** The IGLA X comfort section (lock by speed, unlock by ignition, start/stop) reads and writes the car's settings. */
@RunWith(RobolectricTestRunner::class)
class VehicleComfortTest {

    private lateinit var server: CloudServer
    private lateinit var device: CloudServer.Device
    private val car get() = server.cars().of(device)

    @Before
    fun startServer() {
        // Committed synchronously before sign-in, so the app sees the flag when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("debugfeatureflags", Context.MODE_PRIVATE)
            .edit().putBoolean("igla_x_gsm_settings", true).commit()
        server = CloudServer(0).start()
        server.addUser("79990001122", "secret123", "Ivan", "Petrov")
        device = server.addDevice("79990001122", "app1001", "devpass", "My car")
        // Assigned before any test signs in, so every response the app receives already carries
        // this device type.
        device.deviceType = "igla-x"
        System.setProperty("connect.server.api.port", server.port().toString())
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("connect.server.api.port")
    }

    /**
     * Each round runs the main looper's pending tasks, then sleeps 100 ms; 30 rounds give about
     * three seconds for server replies to be posted and handled.
     */
    private fun settle(times: Int = 30) = repeat(times) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }

    /**
     * Flattens the tree in pre-order: the root first, then each child's subtree in index order.
     */
    private fun allViews(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()

    private fun SettingActivity.cell(id: Int) = findViewById<CellOptionSwitch>(id)

    /**
     * Clicks go to the inner SwitchCompat, option_switch, rather than to the whole cell.
     */
    private fun CellOptionSwitch.switch() = findViewById<SwitchCompat>(R.id.option_switch)

    /** Signs in, opens the device settings from the controller's icon and there the comfort row. */
    private fun openComfort(): SettingActivity {
        val tab = Launcher.signIn("79990001122", "secret123")
        tab.findViewById<View>(R.id.button_settings).performClick()
        val started = shadowOf(tab).nextStartedActivity
        // Robolectric does not launch the started activity, so the test checks its target class
        // and then builds it from the same intent.
        assertEquals(SettingActivity::class.java.name, started.component!!.className)
        val settings = Robolectric.buildActivity(SettingActivity::class.java, started).setup().get()
        settle()
        settings.findViewById<View>(R.id.comfort_settings).performClick()
        settle()
        return settings
    }

    @Test
    fun lockBySpeedAndUnlockByIgnitionAreWrittenToTheCarAndReadBackAfterReopening() {
        car.params[0x0005] = byteArrayOf(2)       // lock by speed: OFF
        car.params[0x0006] = byteArrayOf(1)       // unlock by ignition: ON
        car.params[0x0065] = byteArrayOf(2)       // start/stop system: OFF
        // All three ids are added to triggers, while only params hold the stored values.
        listOf(0x0005, 0x0006, 0x0065).forEach { car.triggers.add(it) }

        val settings = openComfort()
        // The section is taken as the last fragment with a view, the one the comfort row added.
        val section = settings.supportFragmentManager.fragments.last { it.view != null }
        assertTrue(section.javaClass.name, section is ConnectFragment)
        val lock = settings.cell(R.id.lock_on_speed_setting)
        val unlock = settings.cell(R.id.unlock_on_ign_setting)
        assertEquals(View.VISIBLE, lock.switch().visibility)
        // Lock 2 reads unchecked, unlock 1 checked, start/stop 2 unchecked.
        assertFalse(lock.isOptionChecked())
        assertTrue(unlock.isOptionChecked())
        assertFalse(settings.cell(R.id.start_stop_system).isOptionChecked())

        lock.switch().performClick()
        settle()
        // Flipping the switch writes its new state: lock goes from 2 to 1, and next unlock from 1
        // to 2.
        assertArrayEquals(byteArrayOf(1), car.params[0x0005])
        unlock.switch().performClick()
        settle()
        assertArrayEquals(byteArrayOf(2), car.params[0x0006])

        // Back from the section (its toolbar's arrow) and into it again: the values come from the car.
        val toolbar = section.requireView().findViewById<ViewGroup>(R.id.toolbar)
        // The toolbar's back arrow is found as its direct ImageButton child with no id, the only
        // view meeting all three conditions.
        allViews(toolbar).first { it is android.widget.ImageButton && it.parent === toolbar && it.id == View.NO_ID }.performClick()
        settle()
        settings.findViewById<View>(R.id.comfort_settings).performClick()
        settle()
        // The reopened section shows the written values, lock 1 checked and unlock 2 unchecked,
        // read from the car rather than kept by the screen.
        assertTrue(settings.cell(R.id.lock_on_speed_setting).isOptionChecked())
        assertFalse(settings.cell(R.id.unlock_on_ign_setting).isOptionChecked())
    }

    /** A setting the car does not answer shows the row's retry button; retrying once the car knows it shows the value. */
    @Test
    fun aSettingTheCarRefusesShowsRetryAndRetryingReadsIt() {
        car.params[0x0005] = byteArrayOf(1)
        car.params[0x0006] = byteArrayOf(1)
        // 0x0065 is in triggers but has no param, so the car gives no start/stop value while the
        // other two answer.
        listOf(0x0005, 0x0006, 0x0065).forEach { car.triggers.add(it) }
        val settings = openComfort()
        val startStop = settings.cell(R.id.start_stop_system)
        val retry = startStop.findViewById<View>(R.id.refresh_button)
        assertEquals(View.VISIBLE, retry.visibility)
        // Without a value, the row hides its switch in favour of the retry button.
        assertTrue(startStop.switch().visibility != View.VISIBLE)

        // The value appears only after the failed first read, so it can reach the screen only
        // through the retry.
        car.params[0x0065] = byteArrayOf(1)
        retry.performClick()
        settle()
        assertEquals(View.VISIBLE, startStop.switch().visibility)
        assertTrue(startStop.isOptionChecked())
    }
}
