/*
 * Drives a Robolectric run from the sign-in screen's Bluetooth link, through onboarding and a
 * scan, into a connected device's root settings and then its comfort settings. The AlarmDevice
 * configured in the field is handed to AlarmInRange before launch. The test reads the device's CAN
 * controller values through the screen, then checks the device's stored value after a switch is
 * flipped. Every screen updates asynchronously, so waitFor repeatedly idles Launcher until a
 * condition holds, and findText searches the view tree for exact labels. Each wait is followed by
 * an assertion, because waitFor itself never fails.
 */
package app.ble.settings

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.belvenia.RootSettingsFragment
import bledevice.AlarmDevice
import com.alrorio.author.connect.R
import com.alrorio.author.connect.customviews.CellOptionSwitch
import com.alrorio.author.connect.features.bluetooth.BluetoothActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AlarmInRange
import start.Launcher

/**
 * Of the IGLA X settings screens named BleSettingsFragment, the keyless one (app.ble.settings) is driven by
 * BluetoothScanTest; this drives the comfort one (app.settings.ble), opened from the device's root settings: it reads
 * lock by speed, unlock by ignition and start-stop from the alarm device stand-in (stubs/bledevice) and writes a change.
 */
@RunWith(RobolectricTestRunner::class)
class BleSettingsTest {

    // IGLA X with lock by speed on (1), unlock by ignition off (2) and start-stop on (1), CAN controller parameters 0x05, 0x06, 0x65.
    private val alarm = AlarmDevice("00:11:22:33:44:55", "igla-x", 1, 2)
        .characteristic(AlarmDevice.FIRMWARE_REVISION, *"7.4.0".toByteArray())
        .characteristic(AlarmDevice.AUTH_THRESHOLD, (-82).toByte())
        .set(AlarmDevice.CAN_CONTROLLER, 0x41, "2.15.3")
        .trigger(AlarmDevice.CAN_CONTROLLER, 0x05, 1)
        .trigger(AlarmDevice.CAN_CONTROLLER, 0x06, 2)
        .trigger(AlarmDevice.CAN_CONTROLLER, 0x65, 1)

    /**
     * Runs tenths rounds (150 by default) and calls Launcher.idle(1) only while what() is still
     * false. Once it turns true, the remaining rounds just re-check it, so the wait ends quietly
     * either way.
     */
    private fun waitFor(tenths: Int = 150, what: () -> Boolean) = repeat(tenths) { if (!what()) Launcher.idle(1) }

    /**
     * Depth-first search in child index order: returns the first TextView whose whole text equals
     * text, or null when nothing under view matches.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /** From the sign-in screen's Bluetooth link through the onboarding and the scan to the device's root settings. */
    private fun connected(): FragmentActivity {
        // The device is placed before the app is launched, so it is already present when the scan
        // runs.
        AlarmInRange.place(alarm)
        val login = Launcher.run().last().activity
        login.findViewById<View>(R.id.bluetooth_tool).performClick()
        Launcher.idle(5)
        // Robolectric only records the activity the click started, so the test takes that intent
        // from the sign-in activity's shadow and builds the Bluetooth activity from it.
        val bluetooth = Robolectric.buildActivity(BluetoothActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        Launcher.idle(5)
        bluetooth.findViewById<View>(R.id.to_scan).performClick()
        waitFor { findText(bluetooth.window.decorView, "S/N: 0102") != null }
        // The matching label is usually not the clickable view, so the loop climbs parents until
        // one has a click listener. If none does, casting the top view's parent to View throws
        // instead of looping forever.
        var row: View = findText(bluetooth.window.decorView, "S/N: 0102")!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        // Re-read on every call because navigation replaces the fragment in the container.
        fun shown() = bluetooth.supportFragmentManager.findFragmentById(R.id.fragmentContainerView)
        waitFor { shown() is RootSettingsFragment }
        // The shown fragment's toString is the failure message, naming what is on screen instead.
        assertTrue(shown().toString(), shown() is RootSettingsFragment)
        return bluetooth
    }

    @Test
    fun comfortSettingsReadAndWriteTheDevice() {
        val bluetooth = connected()
        bluetooth.findViewById<View>(R.id.comfort_settings).performClick()
        // The switch may not exist until the comfort fragment inflates, hence the safe call. Its
        // becoming checked shows the device's values have reached the screen.
        waitFor { bluetooth.findViewById<CellOptionSwitch>(R.id.start_stop_system)?.isOptionChecked() == true }
        assertTrue(bluetooth.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) is app.settings.ble.BleSettingsFragment)
        val lock = bluetooth.findViewById<CellOptionSwitch>(R.id.lock_on_speed_setting)
        // Trigger values map to switch state: 0x05 = 1 reads as checked, 0x06 = 2 as unchecked,
        // 0x65 = 1 as checked.
        waitFor { lock.isOptionChecked() }
        assertTrue(lock.isOptionChecked())
        assertFalse(bluetooth.findViewById<CellOptionSwitch>(R.id.unlock_on_ign_setting).isOptionChecked())
        assertTrue(bluetooth.findViewById<CellOptionSwitch>(R.id.start_stop_system).isOptionChecked())

        // Switched off, the device keeps 2 (off) and the switch shows the device's answer.
        lock.getSwitchView().performClick()
        // get returns the stored bytes, and single() requires exactly one, so a longer or empty
        // value fails the check.
        waitFor { alarm.get(AlarmDevice.CAN_CONTROLLER, 0x05)?.single() == 2.toByte() }
        assertEquals(2.toByte(), alarm.get(AlarmDevice.CAN_CONTROLLER, 0x05)?.single())
        // The extra idle lets the device's reply reach the screen before the switch is read.
        Launcher.idle(5)
        assertFalse(lock.isOptionChecked())
    }
}
