/*
 * Drives BluetoothActivity from the sign-in screen's Bluetooth link to the scan, connection and
 * settings screens of an AlarmDevice set up with characteristics and controller parameters. It
 * checks both what the screens show and what the device holds after a write. openScanner and
 * connected chain the steps every test needs and leave the activity's controller in `screen`, so a
 * test can recreate the activity. Each test places its device in range first and changes device
 * values directly to mimic changes made on the device. Every waitFor is paired with an assertion,
 * because the wait itself never fails.
 */
package com.alrorio.author.connect.features.bluetooth

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.belvenia.RootSettingsFragment
import app.device5.DeviceKind
import app.devicesettings.viewmodel.BleOptionsFragment
import bledevice.AlarmDevice
import com.alrorio.author.connect.R
import com.alrorio.author.connect.customviews.CellOptionSlider
import com.alrorio.author.connect.customviews.CellOptionSwitch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import start.AlarmInRange
import start.Launcher

/**
 * Bluetooth, opened from the sign-in screen, lists the alarm device stand-in (stubs/bledevice), connects
 * to it and reads and writes its settings over the app's frames.
 */
@RunWith(RobolectricTestRunner::class)
class BluetoothScanTest {

    // An IGLA X alarm: serial 01 02, BLE firmware 7.4.0 (device information), CAN firmware 2.15.3, tag threshold -82 dBm.
    private val alarm = AlarmDevice("00:11:22:33:44:55", "igla-x", 1, 2)
        .characteristic(AlarmDevice.FIRMWARE_REVISION, *"7.4.0".toByteArray())
        .characteristic(AlarmDevice.AUTH_THRESHOLD, (-82).toByte())
        .set(AlarmDevice.CAN_CONTROLLER, 0x41, "2.15.3")

    /**
     * Set by openScanner; the rotation test recreates the activity through it.
     */
    private lateinit var screen: ActivityController<BluetoothActivity>

    private fun texts(activity: Activity) = Launcher.texts(activity.window.decorView)

    /**
     * Polls up to `tenths` rounds, idling one step only while `what` is false; once it turns true,
     * the remaining rounds only check again.
     */
    private fun waitFor(tenths: Int = 150, what: () -> Boolean) = repeat(tenths) { if (!what()) Launcher.idle(1) }

    /** From the sign-in screen's Bluetooth link through the onboarding to the scanner listing the device. */
    private fun openScanner(serial: String = "S/N: 0102"): Activity {
        val login = Launcher.run().last().activity
        login.findViewById<View>(R.id.bluetooth_tool).performClick()
        Launcher.idle(5)
        val opened = shadowOf(login).nextStartedActivity
        // Checks that the click started the scanner before building it from the recorded intent.
        assertEquals(BluetoothActivity::class.java.name, opened.component?.className)
        screen = Robolectric.buildActivity(BluetoothActivity::class.java, opened).setup()
        val bluetooth = screen.get()
        Launcher.idle(5)
        // The first opening shows the onboarding screen; its button goes on to the scanner.
        bluetooth.findViewById<View>(R.id.to_scan).performClick()
        // The serial shows once the scan has listed the device; callers that go on without it fail
        // when they look for its row.
        waitFor { serial in texts(bluetooth) }
        return bluetooth
    }

    /** Taps the row of the listed device. */
    private fun connect(bluetooth: Activity, serial: String = "S/N: 0102") {
        // Climbs from the serial's TextView to the first ancestor with a click listener, which is
        // the row; !! fails when the serial is not shown.
        var row: View = findText(bluetooth.window.decorView, serial)!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
    }

    /**
     * Depth-first in child order: returns the first TextView whose whole text equals `text`, or
     * null.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun bluetoothFromTheSignInScreenListsTheDeviceTheScanFinds() {
        AlarmInRange.place(alarm)
        val bluetooth = openScanner()
        // The row shows the device's type name, the serial from its manufacturer data and its signal.
        assertEquals(listOf("Available devices", "IGLA X", "S/N: 0102", "-60 dBm"), texts(bluetooth).dropWhile { it != "Available devices" })
    }

    /** Scans, taps the device and waits for its settings (the IGLA X root screen). */
    private fun connected(device: AlarmDevice = alarm, root: Class<*> = RootSettingsFragment::class.java,
                          serial: String = "S/N: 0102"): FragmentActivity {
        AlarmInRange.place(device)
        val bluetooth = openScanner(serial) as FragmentActivity
        connect(bluetooth, serial)
        // Looked up again on each call, because the shown fragment changes while connecting.
        fun shown() = bluetooth.supportFragmentManager.findFragmentById(R.id.fragmentContainerView)
        waitFor { root.isInstance(shown()) }
        // On failure the message names the fragment shown instead of the expected root.
        assertTrue(shown().toString(), root.isInstance(shown()))
        return bluetooth
    }

    // An IGLA2 (legacy frames): its settings root is the BLE options screen with safety options and device info.
    private val igla2 = AlarmDevice("00:11:22:33:44:66", "Igla2", 3, 4)
        .characteristic(AlarmDevice.FIRMWARE_REVISION, *"7.4.0".toByteArray())
        .characteristic(AlarmDevice.AUTH_THRESHOLD, (-73).toByte())
        .set(AlarmDevice.CAN_CONTROLLER, 0x41, "2.15.3")
        .set(AlarmDevice.BLE_CONTROLLER, 0x41, "7.4.0")
        .set(AlarmDevice.CAN_CONTROLLER, 0x34, "IGLA2-CAN")
        .set(AlarmDevice.CAN_CONTROLLER, 0x0B, 0x15, 0x03, 0x24, 0x00)

    @Test
    fun startTabooReadsAndWritesTheDevice() {
        // Gives parameter 0x07 the value 1 before connecting, so the first read finds the switch
        // on.
        igla2.trigger(AlarmDevice.CAN_CONTROLLER, 0x07, 1)
        val bluetooth = connected(igla2, BleOptionsFragment::class.java, "S/N: 0304")
        bluetooth.findViewById<View>(R.id.option_safety).findViewById<View>(R.id.option_root).performClick()
        // The start taboo switch is on, as the device's parameter (1, on).
        waitFor { bluetooth.findViewById<CellOptionSwitch>(R.id.start_taboo)?.isOptionChecked() == true }
        val taboo = bluetooth.findViewById<CellOptionSwitch>(R.id.start_taboo)
        assertTrue(taboo.isOptionChecked())

        // Switched off, the device keeps 2 (off) and the switch shows the device's answer.
        taboo.getSwitchView().performClick()
        waitFor { igla2.get(AlarmDevice.CAN_CONTROLLER, 0x07)?.single() == 2.toByte() }
        assertEquals(2.toByte(), igla2.get(AlarmDevice.CAN_CONTROLLER, 0x07)?.single())
        // Idles after the write so the switch can take the device's answer before it is checked.
        Launcher.idle(5)
        assertEquals(false, taboo.isOptionChecked())
    }

    @Test
    fun theIgla2sTagsShowWithTheirSignalAndTheLowBatterySetting() {
        // Slot 0 holds a tag (type 0) at -65 dBm with 80 % battery; low-battery notifications are on (7).
        igla2.tag(0, 0, -65, 80).characteristic(AlarmDevice.KEYFOBS_LOW_BATTERY_NOTIFICATION, 7)
        val bluetooth = connected(igla2, BleOptionsFragment::class.java, "S/N: 0304")
        val options = bluetooth.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as BleOptionsFragment
        // The tags the radar draws: slot, signal and kind (the app reads each tag's battery too, but shows none).
        fun tags() = options.viewModel.calibrationStateLiveData.value?.keyfobs.orEmpty().map { Triple(it.minor, it.major, it.kind) }
        waitFor { tags().isNotEmpty() }
        // minor is compared as the slot and major as the signal, so the tag in slot 0 at -65 dBm
        // gives Triple(0, -65, TAG).
        assertEquals(listOf(Triple(0, -65, DeviceKind.TAG)), tags())
        val lowBattery = bluetooth.findViewById<CellOptionSwitch>(R.id.keyfobs_low_battery_notification_switch)
        waitFor { lowBattery.isOptionChecked() }
        assertTrue(lowBattery.isOptionChecked())
    }

    /** Opens System information from the Igla2's settings. */
    private fun deviceInfo(): FragmentActivity {
        val bluetooth = connected(igla2, BleOptionsFragment::class.java, "S/N: 0304")
        bluetooth.findViewById<View>(R.id.device_info).findViewById<View>(R.id.option_root).performClick()
        return bluetooth
    }

    /**
     * Null while the row or its status view is missing, so a wait on it keeps going instead of
     * throwing.
     */
    private fun shown(bluetooth: Activity, row: Int) =
        bluetooth.findViewById<View>(row)?.findViewById<TextView>(R.id.option_status)?.text?.toString()

    @Test
    fun deviceInfoShowsTheDevicesVersions() {
        val bluetooth = deviceInfo()
        // Descriptor name, CAN firmware (2.15.3), its compile date and BLE firmware (7.4.0), each in its own row.
        val expected = mapOf(R.id.descriptor_name to "IGLA2-CAN", R.id.main_firmware to "2.15.3",
            R.id.main_firmware_date to "15.03.2024", R.id.radio_firmware to "7.4.0")
        waitFor { expected.all { (row, value) -> shown(bluetooth, row) == value } }
        // Comparing whole maps reports every row's value on a mismatch, not only the first wrong
        // one.
        assertEquals(expected, expected.mapValues { shown(bluetooth, it.key) })
    }

    @Test
    fun aFailedReadShowsTheErrorInItsRowWhoseRefreshReadsItAgain() {
        // The compile date answered in 3 bytes is not a date: its row shows the error.
        igla2.set(AlarmDevice.CAN_CONTROLLER, 0x0B, 0x15, 0x03, 0x24)
        // The four-byte answer was set before connecting, so the first read of the date already
        // fails.
        val bluetooth = deviceInfo()
        val date = R.id.main_firmware_date
        waitFor { shown(bluetooth, date) == "Error" }
        assertEquals("Error", shown(bluetooth, date))

        // Given a proper date, the row's own refresh button shows it.
        igla2.set(AlarmDevice.CAN_CONTROLLER, 0x0B, 0x15, 0x03, 0x24, 0x00)
        // Only this row's refresh is pressed, so the date must come from reading that parameter
        // again.
        bluetooth.findViewById<View>(date).findViewById<View>(R.id.refresh_button).performClick()
        waitFor { shown(bluetooth, date) == "15.03.2024" }
        assertEquals("15.03.2024", shown(bluetooth, date))
    }

    @Test
    fun connectingOpensTheDeviceSettingsWhoseTagThresholdReadsAndWritesTheDevice() {
        val bluetooth = connected()

        // The threshold slider stands at the device's -82 dBm (the third of five steps).
        val slider = bluetooth.findViewById<CellOptionSlider>(R.id.auth_threshold_view)
        // Positions count from 0: -82 dBm, the third of five steps, is position 2.
        waitFor { slider.position == 2 }
        assertEquals(2, slider.position)

        // Dragged to the first step, the device keeps -64 dBm; changed on the device to -91, a refresh reads it back.
        val seekBar = slider.findViewById<SeekBar>(R.id.seekbar)
        seekBar.progress = 0
        // Setting progress in code is not a touch, so the listener's stop-tracking call is made by
        // hand, as at the end of a drag.
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        waitFor { alarm.characteristic(AlarmDevice.AUTH_THRESHOLD)?.single() == (-64).toByte() }
        assertEquals((-64).toByte(), alarm.characteristic(AlarmDevice.AUTH_THRESHOLD)?.single())
        // Changed directly on the device, so only the refresh below can bring -91 dBm to the
        // slider, at position 3.
        alarm.characteristic(AlarmDevice.AUTH_THRESHOLD, (-91).toByte())
        bluetooth.findViewById<View>(R.id.toolbar_view).findViewById<View>(R.id.refresh_button).performClick()
        waitFor { slider.position == 3 }
        assertEquals(3, slider.position)
    }

    /** A rotation keeps the device's session: the recreated settings screen still writes to the device. */
    @Test
    fun afterARotationTheSettingsStillWriteTheDevice() {
        connected()
        // recreate() replaces the activity, so the new one is fetched from the controller instead
        // of using the one connected() returned.
        screen.recreate()
        val bluetooth = screen.get()
        val slider = bluetooth.findViewById<CellOptionSlider>(R.id.auth_threshold_view)
        waitFor { slider.position == 2 }
        val seekBar = slider.findViewById<SeekBar>(R.id.seekbar)
        seekBar.progress = 0
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        waitFor { alarm.characteristic(AlarmDevice.AUTH_THRESHOLD)?.single() == (-64).toByte() }
        assertEquals((-64).toByte(), alarm.characteristic(AlarmDevice.AUTH_THRESHOLD)?.single())
    }

    @Test
    fun keylessAuthorisationReadsAndWritesTheDevice() {
        // Parameter 0x7A starts at 1 before connecting, which the cell must show as the radio tag
        // mode.
        alarm.set(AlarmDevice.CAN_CONTROLLER, 0x7A, 1)
        val bluetooth = connected()
        bluetooth.findViewById<View>(R.id.keyless_settings).performClick()
        // The cell shows the device's mode (1, radio tag).
        waitFor { bluetooth.findViewById<View>(R.id.keyless_auth_mode)?.let { "Radio tag" in Launcher.texts(it) } == true }
        val cell = bluetooth.findViewById<View>(R.id.keyless_auth_mode)
        assertTrue(Launcher.texts(cell).toString(), "Radio tag" in Launcher.texts(cell))

        // Picking "Slave" writes mode 2 to the device; read again, the cell shows it.
        cell.performClick()
        // Idles until the mode picker is shown, then taps list position 2, the mode written to the
        // device as 2.
        Launcher.idle(2)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
        waitFor { alarm.get(AlarmDevice.CAN_CONTROLLER, 0x7A)?.single() == 2.toByte() }
        assertEquals(2.toByte(), alarm.get(AlarmDevice.CAN_CONTROLLER, 0x7A)?.single())
        // The toolbar's refresh reads the mode again, so the cell's "Slave" comes from the device
        // and not from the pick.
        bluetooth.findViewById<View>(R.id.toolbar_view).findViewById<View>(R.id.refresh_button).performClick()
        waitFor { "Slave" in Launcher.texts(cell) }
        assertTrue(Launcher.texts(cell).toString(), "Slave" in Launcher.texts(cell))
    }

    @Test
    fun accelerometerReadsAndWritesTheDevice() {
        // Gives parameter 0x23 the value 1 before connecting, so the first read finds the shock
        // sensor on.
        alarm.trigger(AlarmDevice.CAN_CONTROLLER, 0x23, 1)
        val bluetooth = connected()
        bluetooth.findViewById<View>(R.id.accelerometer_settings).performClick()
        // The shock sensor switch is on, as the device's parameter (1, on).
        waitFor { bluetooth.findViewById<CellOptionSwitch>(R.id.main_setting_switch)?.isOptionChecked() == true }
        val sensor = bluetooth.findViewById<CellOptionSwitch>(R.id.main_setting_switch)
        assertTrue(sensor.isOptionChecked())

        // Switched off, the device keeps 2 (off) and the switch shows the device's answer.
        sensor.getSwitchView().performClick()
        waitFor { alarm.get(AlarmDevice.CAN_CONTROLLER, 0x23)?.single() == 2.toByte() }
        assertEquals(2.toByte(), alarm.get(AlarmDevice.CAN_CONTROLLER, 0x23)?.single())
        // Idles after the write so the switch can show the device's answer before it is checked.
        Launcher.idle(5)
        assertEquals(false, sensor.isOptionChecked())
    }

    @Test
    fun aRefusedConnectionShowsTheConnectionFailedDialog() {
        // refuse = true places the device so that it is still listed but turns away the
        // connection.
        AlarmInRange.place(alarm, refuse = true)
        val bluetooth = openScanner()
        connect(bluetooth)
        // The app gives up when RxAndroidBle's connection timeout (35 s) ends the attempt.
        waitFor(450) { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The wait above runs 450 rounds instead of the default 150 so it can outlast that
        // timeout; the last dialog shown is the one checked.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(Launcher.texts(dialog.window!!.decorView).contains("Connection failed"))
    }
}
