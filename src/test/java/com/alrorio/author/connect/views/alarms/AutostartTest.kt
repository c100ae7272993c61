/*
 * Drives the autostart screen against a test server and checks what the screen sent by reading the
 * schedule back from the server. Before each test it signs in with a car of a given device type
 * and the low-temperature flag on. Each visit reopens the screen through the controller page's
 * bottom menu: the menu click records an intent, which is built into a fresh AutostartActivity,
 * and the controller field keeps the latest one so that a test can recreate it. Helpers walk the
 * whole view tree and keep only shown views to find rows, buttons and pickers by their visible
 * text. settle alternates main-looper idling with real sleeps so that work done on other threads
 * gets back to the UI.
 */
package com.alrorio.author.connect.views.alarms

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cloud.CloudServer
import com.alrorio.author.connect.R
import com.alrorio.author.connect.views.customview.cells.TitleValueSettingLayout
import com.alrorio.author.connect.views.frags.tab.BottomControllerMenuFragment
import com.google.gson.JsonArray
import com.warkiz.widget.IndicatorSeekBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import start.Launcher
import weekdays.DaysSelector

/** The autostart screen of the signed-in user's car keeps its schedule on the server. */
@RunWith(RobolectricTestRunner::class)
class AutostartTest {

    private lateinit var server: CloudServer
    private lateinit var tab: FragmentActivity
    /**
     * Set by open, so open must run before a test recreates the controller.
     */
    private lateinit var controller: ActivityController<AutostartActivity>

    @Before
    fun signIn() {
        server = CloudServer(0).start()
        server.addUser("79990001122", "secret123", "Ivan", "Petrov")
        // A car that can start on low temperature, with that feature switched on in the feature console's store.
        server.addDevice("79990001122", "app1001", "devpass", "My car").deviceType = "compass-4g"
        RuntimeEnvironment.getApplication().getSharedPreferences("debugfeatureflags", Context.MODE_PRIVATE)
            .edit().putBoolean("autostart_low_temperature", true).commit()
        System.setProperty("connect.server.api.port", server.port().toString())
        tab = Launcher.signIn("79990001122", "secret123") as FragmentActivity
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("connect.server.api.port")
    }

    /**
     * By default this is 30 rounds of idling plus 100 ms of sleep, about three seconds of wall
     * time; callers pass 5 where only a dialog needs to appear.
     */
    private fun settle(times: Int = 30) = repeat(times) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }

    /** Opens the screen from the controller page: its bottom menu's autostart item. */
    private fun open(): AutostartActivity {
        tab.findViewById<View>(R.id.ll_button_down_left).performClick(); settle(5)
        // Recursive at every depth, unlike a one-level flatten, because the menu fragment may sit
        // deep in the tree.
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::all)
        // last takes the most recently added menu if an earlier visit left one behind.
        val menu = tab.supportFragmentManager.fragments.flatMap(::all).filterIsInstance<BottomControllerMenuFragment>().last()
        menu.dialog!!.findViewById<View>(R.id.button_show_autostart).performClick(); settle(5)
        val intent = shadowOf(tab).nextStartedActivity
        // Checked before the activity is built, so a wrong target fails here with its class name.
        assertEquals(AutostartActivity::class.java.name, intent?.component?.className)
        controller = Robolectric.buildActivity(AutostartActivity::class.java, intent).setup()
        return controller.get().also { settle() }
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * isShown requires the view and every ancestor to be visible, so hidden sections add no texts,
     * rows or buttons.
     */
    private fun shown(screen: AutostartActivity) = views(screen.window.decorView).filter { it.isShown }

    private fun texts(screen: AutostartActivity) = shown(screen).filterIsInstance<TextView>().map { it.text.toString() }

    private fun addButton(screen: AutostartActivity): Button? {
        val label = screen.getString(R.string.autostart_setup_add_alarm)
        // Returns null when the add button is hidden, which aThirdStartTimeCannotBeAdded relies
        // on.
        return shown(screen).filterIsInstance<Button>().firstOrNull { it.text.toString() == label }
    }

    /** The setting row titled [title]; tapping it opens its picker. */
    private fun row(screen: AutostartActivity, title: Int) = shown(screen).filterIsInstance<TitleValueSettingLayout>()
        .single { row -> views(row).any { it is TextView && it.text.toString() == screen.getString(title) } }

    /** Sets the seek bar of the picker just opened to [value] and confirms with OK. */
    private fun pick(value: Float) {
        settle(5)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The progress is set directly in the seek bar's own units: 3 here is the "3 hours" later
        // shown, which the server holds as a period of 180.
        views(dialog.window!!.decorView).filterIsInstance<IndicatorSeekBar>().single().setProgress(value)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); settle()
    }

    /** A finger's tap: unlike performClick it does nothing on a view that is switched off. */
    private fun tap(v: View) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        // The up event comes 50 ms after the down with the same downTime, forming a short tap;
        // sent as touches, it is refused by a view that is switched off.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        settle()
    }

    private fun days(screen: AutostartActivity) =
        shown(screen).filterIsInstance<DaysSelector>().single().let { views(it).filterIsInstance<CheckedTextView>() }

    /** Opens the day picker of the only start time by tapping its row of days. */
    private fun showDays(screen: AutostartActivity) {
        val selector = views(screen.window.decorView).filterIsInstance<DaysSelector>().single()
        val alarm = selector.parent as ViewGroup
        // The day picker opens from the view just before the selector in its parent, so this
        // depends on that sibling order.
        alarm.getChildAt(alarm.indexOfChild(selector) - 1).performClick(); settle()
    }

    /**
     * Builds the array in the order given, so it can be compared exactly with the server's days
     * field.
     */
    private fun dayNames(vararg days: String) = JsonArray().apply { days.forEach { add(it) } }

    @Test
    fun aStartTimeKeepsItsChosenDaysButNeverNoneAndIsGoneOnceRemoved() {
        var screen = open()
        addButton(screen)!!.performClick(); settle()
        showDays(screen)
        // Each round taps the first day still checked, so five rounds clear the first five days
        // and leave the last two.
        repeat(5) { tap(days(screen).first { it.isChecked }) } // Monday to Friday off
        // single also asserts that exactly one daily entry exists.
        assertEquals(dayNames("SATURDAY", "SUNDAY"), server.autostartOf("app1001").daily.single().get("days"))

        // Reopening loads the schedule back from the server rather than reusing the old screen's
        // state.
        screen = open()
        // joinToString's default ", " separator builds the weekend summary that the row is
        // expected to show.
        val weekend = listOf(R.string.weekday_saturday_short, R.string.weekday_sunday_short).joinToString { screen.getString(it) }
        assertTrue(texts(screen).toString(), "09:00" in texts(screen) && weekend in texts(screen))
        showDays(screen)
        tap(days(screen)[5]) // Saturday off
        tap(days(screen)[6]) // the last day stays, and the app sends nothing the server would refuse
        // Tapping the only checked day must leave it on and raise no error snackbar, and the
        // server must still hold Sunday alone.
        assertTrue(views(screen.window.decorView).none { it.id == R.id.snackbar_text })
        assertEquals(dayNames("SUNDAY"), server.autostartOf("app1001").daily.single().get("days"))
        assertTrue(days(screen)[6].isChecked)

        val daily = screen.supportFragmentManager.findFragmentById(R.id.autostart_container)!!.requireView()
        // The delete icon is found as the only image view in the daily fragment that has a click
        // listener.
        views(daily).filterIsInstance<AppCompatImageView>().single { it.hasOnClickListeners() }.performClick(); settle(5)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); settle()
        assertEquals(0, server.autostartOf("app1001").daily.size)
        screen = open()
        // After the delete is confirmed, the reopened screen no longer shows 09:00 and offers the
        // add button again.
        assertTrue(texts(screen).toString(), "09:00" !in texts(screen) && addButton(screen) != null)
    }

    @Test
    fun aThirdStartTimeCannotBeAdded() {
        val screen = open()
        addButton(screen)!!.performClick(); settle()
        addButton(screen)!!.performClick(); settle()
        assertEquals(2, server.autostartOf("app1001").daily.size)
        // After the second add the button is no longer shown, so the helper returns null.
        assertEquals(null, addButton(screen))
    }

    @Test
    fun periodicTemperatureAndVoltageStartsShowAfterReopeningAndARotation() {
        var screen = open()
        screen.findViewById<SwitchCompat>(R.id.autoStartPeriodicSwitch).performClick(); settle()
        screen.findViewById<View>(R.id.autoStartPeriodicOption).performClick(); pick(3f)
        screen.findViewById<View>(R.id.autostartTemperatureSwitch).findViewById<SwitchCompat>(R.id.settingOptionToggle)
            .performClick(); settle()
        screen.findViewById<View>(R.id.autostartTemperatureView).performClick(); pick(-20f)
        row(screen, R.string.autostart_voltage_value_title).performClick(); pick(11.5f)

        val schedule = server.autostartOf("app1001")
        assertEquals(true, schedule.periodic.get("enabled").asBoolean)
        // The picked 3 arrives as 180, so the period is kept in minutes.
        assertEquals(180, schedule.periodic.get("period").asInt)
        assertEquals(true, schedule.temperature.get("enabled").asBoolean)
        assertEquals(-20, schedule.temperature.get("temperature").asInt)
        // Voltage is compared as a double with a 0.001 tolerance; temperature is compared as an
        // int.
        assertEquals(11.5, schedule.voltage.get("voltage").asDouble, 0.001)

        screen = open()
        val texts = texts(screen)
        // The reopened screen formats the values that came back from the server as "3 hours", "-20
        // °C" and "11.5 V".
        assertTrue(texts.toString(), listOf("3 hours", "-20 °C", "11.5 V").all { it in texts })
        assertTrue(screen.findViewById<SwitchCompat>(R.id.autoStartPeriodicSwitch).isChecked)
        assertTrue(screen.findViewById<View>(R.id.autostartTemperatureSwitch).findViewById<SwitchCompat>(R.id.settingOptionToggle).isChecked)

        // recreate tears down and rebuilds the activity as a rotation does; the texts taken before
        // must match exactly, in order.
        controller.recreate(); settle()
        assertEquals(texts, texts(controller.get()))
    }
}
