/*
 * Robolectric tests for the device settings screens, backed by an in-process CloudServer whose
 * simulated car holds modem parameters, triggers, settings and firmware state. Each test seeds
 * `car` before openSettings(), which sets the device type, signs in and clicks the settings icon.
 * Robolectric does not launch started activities, so the helpers read each started intent and
 * build that activity by hand. Writes are checked directly in the car's maps, and reads are
 * checked by leaving a section and opening it again. Helpers walk view trees to find views by type
 * or text.
 */
package com.alrorio.author.connect.views.settings

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cloud.CloudServer
import com.alrorio.author.connect.R
import com.alrorio.author.connect.customviews.CellOptionStatus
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import start.Launcher

/** The controller page's settings icon opens the device settings, whose screens read and write the modem. */
@RunWith(RobolectricTestRunner::class)
class DeviceSettingsTest {

    private lateinit var server: CloudServer
    private lateinit var device: CloudServer.Device
    /**
     * A getter, so each access asks the server for the car of the current device.
     */
    private val car get() = server.cars().of(device)

    @Before
    fun startServer() {
        // Both flags are set before the server starts and before any activity reads them.
        flags("igla_x_gsm_settings", "update_firmware_feature")
        server = CloudServer(0).start()
        server.addUser("79990001122", "secret123", "Ivan", "Petrov")
        device = server.addDevice("79990001122", "app1001", "devpass", "My car")
        System.setProperty("connect.server.api.port", server.port().toString())
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("connect.server.api.port")
    }

    private fun flags(vararg names: String) {
        // All names go into a single editor, which is committed synchronously once.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("debugfeatureflags", Context.MODE_PRIVATE).edit()
        names.forEach { prefs.putBoolean(it, true) }
        prefs.commit()
    }

    private fun settle(times: Int = 30) = repeat(times) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }

    /** Signs in with the device of the given type and opens its settings from the controller's icon. */
    private fun openSettings(type: String): SettingActivity {
        // The type is set before sign-in so the app reads it from the server during login.
        device.deviceType = type
        val tab = Launcher.signIn("79990001122", "secret123")
        tab.findViewById<View>(R.id.button_settings).performClick()
        // nextStartedActivity consumes the intent; the settings activity is then built from that
        // same intent so its extras reach it.
        val started = shadowOf(tab).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(SettingActivity::class.java, started).setup().get().also { settle() }
    }

    private fun <A : Activity> open(from: Activity, type: Class<A>): A {
        val started = shadowOf(from).nextStartedActivity
        // Safe calls let a missing intent fail the assertion with a message instead of a
        // null-pointer exception.
        assertEquals(type.name, started?.component?.className)
        return Robolectric.buildActivity(type, started).setup().get().also { settle() }
    }

    private inline fun <reified T : View> View.all(): List<T> = allViews(this).filterIsInstance<T>()

    /**
     * Preorder walk: the root first, then each child's subtree in child order.
     */
    private fun allViews(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()

    /**
     * Clicks the first TextView whose text equals the string exactly.
     */
    private fun View.clickText(text: String) = all<TextView>().first { it.text.toString() == text }.performClick()

    /** Leaves the section shown in the settings screen (its toolbar's back arrow) and opens it again. */
    private fun reopen(settings: SettingActivity, row: Int) {
        // The last fragment that has a view is the section currently shown.
        val section = settings.supportFragmentManager.fragments.last { it.view != null }
        val toolbar = section.requireView().all<androidx.appcompat.widget.Toolbar>().first()
        // The back arrow is recognised as the toolbar's own ImageButton that has no id.
        toolbar.all<android.widget.ImageButton>().first { it.parent === toolbar && it.id == View.NO_ID }.performClick()
        settle()
        // Opening the row again builds a fresh section, which rereads the values from the car.
        settings.findViewById<View>(row).performClick()
        settle()
    }

    /**
     * Little-endian low byte first: le16(15) is [15, 0], and le16(300) is [44, 1].
     */
    private fun le16(value: Int) = byteArrayOf(value.toByte(), (value shr 8).toByte())

    @Test
    fun settingsIconOpensTheDeviceSettingsAndTheGeneralSectionShowsThePairingModeReadFromTheCar() {
        // The smartphone pairing mode (parameter 0x003A) is HID (1).
        car.params[0x003A] = byteArrayOf(0x01)
        val settings = openSettings("igla-x")
        val texts = Launcher.texts(settings.window.decorView)
        // On failure, the message shows every text found.
        assertTrue(texts.toString(), "IGLA X" in texts && "app1001" in texts)

        settings.findViewById<View>(R.id.general_settings).performClick()
        settle()
        val pairing = settings.findViewById<CellOptionStatus>(R.id.smartphone_pairing_mode)
        // Parameter 0x003A set to 1 must appear as the HID label.
        assertEquals(settings.getString(R.string.smart_reg_hid), pairing.valueView().text.toString())
    }

    @Test
    fun trackingIntervalWithIgnitionOnIsWrittenToTheModemAndReadsBackAfterReopening() {
        // Parameters are seeded before the screen opens, because they are read while it loads.
        car.params[0x0059] = le16(5)              // TRACK_TOUT, seconds
        car.params[0x005A] = byteArrayOf(0, 0x0E, 0, 0) // BEACON_TOUT 3584 s
        car.params[0x0092] = byteArrayOf(0x01)    // roaming: a trigger, on
        car.triggers.add(0x0092)
        val settings = openSettings("igla-x")
        settings.findViewById<View>(R.id.tracking_settings).performClick()
        settle()
        val period = settings.findViewById<CellOptionStatus>(R.id.ign_on_coordinate_update_setting)
        // Only checks that "5" is in the text, so units or wording around it do not matter.
        assertTrue(period.valueView().text.toString(), "5" in period.valueView().text.toString())

        period.findViewById<View>(R.id.option_root).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Sets the slider's value directly instead of dragging it; the positive button then saves
        // it.
        dialog.window!!.decorView.all<app.ui.DiscreteSlider>().single().value = 15f
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        // 15 s must be stored as two bytes, [15, 0].
        assertArrayEquals(le16(15), car.params[0x0059])

        reopen(settings, R.id.tracking_settings)
        val again = settings.findViewById<CellOptionStatus>(R.id.ign_on_coordinate_update_setting)
        assertTrue(again.valueView().text.toString(), "15" in again.valueView().text.toString())
    }

    @Test
    fun accelerometerWeakBlowLevelIsWrittenToTheModemAndReadsBackAfterReopening() {
        car.params[0x0023] = byteArrayOf(0x01)    // accelerometer on
        listOf(0x001F, 0x0021, 0x001D, 0x001B).forEach { car.params[it] = byteArrayOf(3) }
        val settings = openSettings("igla-x")
        settings.findViewById<View>(R.id.accelerometer_settings).performClick()
        settle()
        val seekBar = settings.findViewById<View>(R.id.weak_blow).all<SeekBar>().single()
        // The seek bar position is the level minus one, so level 3 shows at 2.
        assertEquals(2, seekBar.progress)          // level 3 is position 2

        seekBar.progress = 7
        // Setting progress in code does not call onStopTrackingTouch, so the listener is fired
        // through the shadow to trigger the write.
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        settle()
        // Position 7 is stored as level 8 in parameter 0x001F only.
        assertArrayEquals(byteArrayOf(8), car.params[0x001F])

        reopen(settings, R.id.accelerometer_settings)
        assertEquals(7, settings.findViewById<View>(R.id.weak_blow).all<SeekBar>().single().progress)
    }

    @Test
    fun oldFirmwareOffersTheSmsUpdateWhichRefusesAnEmptyPhoneAndOpensTheSmsAppWithTheCodeText() {
        // With no subscription and firmware 1.1.19, the notification row leads to onboarding,
        // which offers the firmware update.
        car.subscriptionStatus = null
        car.firmware = "1.1.19"
        val settings = openSettings("compass")
        settings.findViewById<View>(R.id.notification_settings).performClick()
        settle()
        val onboarding = open(settings, com.alrorio.author.connect.features.main_group.onboarding.presentation.OnboardingActivity::class.java)
        onboarding.window.decorView.clickText(settings.getString(R.string.engineer_settings_firmware_update_cell_title))
        settle()
        val sms = open(settings, com.alrorio.author.connect.features.updating_firmware_group.firmware_updating_with_sms.presentation.FirmwareUpdatingWithSmsActivity::class.java)

        sms.findViewById<View>(R.id.set_default_password_button).performClick()
        settle()
        val send = sms.findViewById<View>(R.id.continue_button)
        // The default-password step alone is not enough; sending stays disabled until a SIM number
        // is entered.
        assertFalse("no SIM number: sending is refused", send.isEnabled)

        sms.findViewById<TextView>(R.id.phone_number_input).text = "79001234567"
        settle()
        assertTrue(send.isEnabled)
        send.performClick()
        settle()
        (sms.supportFragmentManager.findFragmentByTag("ResetSettingsDialog") as DialogFragment)
            .dialog!!.window!!.decorView.clickText(sms.getString(R.string.yes_continue))
        settle()
        val intent = shadowOf(sms).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        // The SMS goes to an smsto: address containing the typed number.
        assertTrue(intent.dataString, intent.dataString!!.startsWith("smsto:") && "79001234567" in intent.dataString!!)
        assertEquals("1234 fwupdate", intent.getStringExtra("sms_body"))
    }

    @Test
    fun serverFirmwareUpdateFromTheEngineerSettingsIsSentToTheModemAndShowsItIsUnderWay() {
        car.firmware = "1.1.19"
        val settings = openSettings("compass")
        settings.findViewById<View>(R.id.engineer_settings).performClick()
        settle()
        (settings.supportFragmentManager.findFragmentByTag("ResetSettingsDialog") as DialogFragment)
            .dialog!!.window!!.decorView.clickText(settings.getString(R.string.yes_continue))
        settle()
        val engineer = open(settings, com.alrorio.author.connect.views.engineer.activity.EngineerActivity::class.java)

        engineer.findViewById<View>(R.id.engineer_firmware_update).performClick()
        settle()
        // Exactly one update request reaches the car for one click.
        assertEquals(1, car.firmwareUpdates)
        assertEquals(engineer.getString(R.string.engineer_settings_firmware_update_started), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun notificationPhoneAndEventOptionAreWrittenToTheModemAndReadBackAfterReopening() {
        // Key 0x50 holds the first notification phone as text bytes.
        car.subscriptionStatus = null             // the notification row shows without a subscription
        car.modemSettings[0x50L] = "+79990000001".toByteArray()
        car.modemSettings[0x20L] = byteArrayOf(0) // standard alarm: calls off, SMS off
        val settings = openSettings("compass")
        settings.findViewById<View>(R.id.notification_settings).performClick()
        settle()
        val screen = Robolectric.buildActivity(com.alrorio.author.connect.views.settings.notification.root.presentation.NotificationSettingActivity::class.java,
            shadowOf(settings).nextStartedActivity).setup().also { settle() }
        val phone = screen.get().findViewById<View>(R.id.first_phone_setting)
        // Only the digits are compared, so spaces, dashes or a plus sign in the shown number do
        // not matter.
        assertTrue(Launcher.texts(phone).toString(), Launcher.texts(phone).any { "79990000001" in it.filter(Char::isDigit) })

        // A rotation while the number dialog is open closes it; it opens again from the phone cell.
        phone.findViewById<View>(R.id.phone_text).performClick()
        settle()
        // Recreating the activity simulates a rotation; the dialog fragment must not be restored
        // afterwards.
        screen.recreate(); settle()
        val notifications = screen.get()
        assertEquals(null, notifications.supportFragmentManager.findFragmentByTag("PhoneNumberInputDialogFragment"))
        notifications.findViewById<View>(R.id.first_phone_setting).findViewById<View>(R.id.phone_text).performClick()
        settle()
        val input = (notifications.supportFragmentManager.findFragmentByTag("PhoneNumberInputDialogFragment") as DialogFragment).dialog as AlertDialog
        input.findViewById<TextView>(R.id.phone_number_input).text = "79995554433"
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        // The number is typed without a plus sign and must be stored with one.
        assertEquals("+79995554433", String(car.modemSettings[0x50L]!!))

        notifications.findViewById<View>(R.id.standard_security_alarm_event).performClick()
        val option = open(notifications, com.alrorio.author.connect.views.settings.notification.features.setting_of_notification.presentation.SettingOfNotificationActivity::class.java)
        // Inside setting_calls, the view with id 0 is the "On" option.
        option.findViewById<ViewGroup>(R.id.setting_calls).findViewById<View>(0).performClick() // "On"
        settle()
        option.findViewById<View>(R.id.ok_button).performClick()
        settle()
        // OK saves the choice and closes the option screen.
        assertTrue(option.isFinishing)
        // Calls on with SMS off is stored as the single byte 1, up from 0.
        assertArrayEquals(byteArrayOf(1), car.modemSettings[0x20L])

        // Opened anew from the settings screen, so the values shown come from the car again.
        settings.findViewById<View>(R.id.notification_settings).performClick()
        settle()
        val again = open(settings, com.alrorio.author.connect.views.settings.notification.root.presentation.NotificationSettingActivity::class.java)
        assertTrue(Launcher.texts(again.findViewById(R.id.first_phone_setting)).any { "79995554433" in it.filter(Char::isDigit) })
        val event = Launcher.texts(again.findViewById(R.id.standard_security_alarm_event))
        // The row must show the label for calls on and SMS off.
        assertTrue(event.toString(), again.getString(
            com.alrorio.author.connect.core.commands.notification.state.EventsNotificationSettingValue(
                com.alrorio.author.connect.core.commands.notification.state.EventsNotificationState.ON,
                com.alrorio.author.connect.core.commands.notification.state.EventsNotificationState.OFF).stringId) in event)
    }
}
