package app.door.control

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cloud.CloudServer
import com.alrorio.author.connect.R
import android.app.AlertDialog
import com.alrorio.author.connect.views.frags.tab.BottomControllerMenuFragment
import com.alrorio.author.connect.views.frags.tab.OfflineFragment
import com.alrorio.author.connect.views.frags.tab.SubscriptionPaywallFragment
import com.alrorio.author.connect.views.frags.tab.controller.ControllerFragment
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowDialog
import com.alrorio.author.connect.views.frags.tab.ServiceFragment
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.Launcher
import java.time.Duration

/** Holding a button of the controller page sends its command to the car through the server. */
@RunWith(RobolectricTestRunner::class)
class ControllerCommandsTest {

    private lateinit var server: CloudServer
    private lateinit var device: CloudServer.Device
    private lateinit var car: cloud.CarControl.Car
    private lateinit var tab: Activity

    @Before
    fun startServer() {
        server = CloudServer(0).start()
        server.addUser("79990001122", "secret123", "Ivan", "Petrov")
        device = server.addDevice("79990001122", "app1001", "devpass", "My car")
        car = server.cars().of(device)
        System.setProperty("connect.server.api.port", server.port().toString())
    }

    private fun signIn() {
        val login = Launcher.run().last().activity
        login.findViewById<EditText>(R.id.authorization_phone_number_input).setText("79990001122")
        login.findViewById<EditText>(R.id.password_input).setText("secret123")
        login.findViewById<Button>(R.id.auth_button).performClick()
        repeat(100) { if (shadowOf(login).peekNextStartedActivity() == null) settle(1) }
        tab = Launcher.run().last().activity
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("connect.server.api.port")
    }

    private fun settle(times: Int = 30) = repeat(times) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }

    /** Presses the button for this long and lets go (or the press is cancelled, as when a parent takes the gesture). */
    private fun hold(button: View, millis: Long, end: Int = MotionEvent.ACTION_UP) {
        val down = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), end, 5f, 5f, 0))
        settle()
    }

    /** Every fragment on the main screen, nested ones included. */
    private fun pages(): List<Fragment> {
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::all)
        return (tab as FragmentActivity).supportFragmentManager.fragments.flatMap(::all)
    }

    @Test
    fun holdingUnlockOpensTheCarButAShortOrCancelledPressOnLockSendsNothing() {
        signIn()
        assertTrue(car.locked)
        hold(tab.findViewById(R.id.ll_button_down_right), 2000)
        assertFalse(car.locked)

        hold(tab.findViewById(R.id.ll_button_up_right), 500)
        assertFalse(car.locked)

        hold(tab.findViewById(R.id.ll_button_up_right), 500, MotionEvent.ACTION_CANCEL)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        settle()
        assertFalse(car.locked)
    }

    /** The car's modem going offline reaches the app live (MQTT) and the controller tab shows the offline page. */
    @Test
    fun theCarGoingOfflineShowsTheOfflinePage() {
        signIn()
        // the status reaches only a subscribed app, and one published before is lost: the modem reports it until it shows
        repeat(10) { if (pages().none { it is OfflineFragment }) { server.cars().setOnline(device, false); settle(10) } }
        assertTrue(pages().map { it.javaClass.simpleName }.toString(), pages().any { it is OfflineFragment })
    }

    /** Service mode switched on at the car shows the service page; its switch-off turns it off at the car. */
    @Test
    fun serviceModeShowsTheServicePageAndItsSwitchOffWorks() {
        signIn()
        // the app subscribes to the car's events first; one published before is lost, so the car reports it until it shows
        repeat(10) { if (pages().none { it is ServiceFragment }) { server.cars().setServiceMode(device, true, false); settle(10) } }
        val service = pages().filterIsInstance<ServiceFragment>().single()

        service.requireView().findViewById<View>(R.id.btn_switch_off).performClick()
        settle()
        assertFalse(car.serviceMode)
        assertTrue(pages().map { it.javaClass.simpleName }.toString(), pages().none { it is ServiceFragment && it.isVisible })
    }

    /** Holding start runs the engine (the run light lit) and shows the stop button; holding stop stops it (light off). */
    @Test
    fun holdingStartRunsTheEngineAndHoldingStopStopsIt() {
        signIn()
        settle() // the run light follows the car's events; one published before the app subscribes is lost
        hold(tab.findViewById(R.id.button_start_engine), 2000)
        assertTrue(car.engineOn)
        val stop = tab.findViewById<View>(R.id.image_stopbutton_2)
        assertEquals(View.VISIBLE, stop.visibility)
        val run = tab.findViewById<View>(R.id.run)
        assertEquals(R.drawable.svg_run_orange, shadowOf(run.background).createdFromResId)

        hold(stop, 2000)
        assertFalse(car.engineOn)
        assertEquals(R.drawable.svg_run, shadowOf(run.background).createdFromResId)
    }

    /** The bottom menu's block and unblock, each confirmed in its dialog, block and unblock the car. */
    @Test
    fun theBottomMenuBlocksAndUnblocksTheCar() {
        signIn()
        fun choose(button: Int) {
            tab.findViewById<View>(R.id.ll_button_down_left).performClick()
            settle(5)
            val menu = pages().filterIsInstance<BottomControllerMenuFragment>().last()
            menu.dialog!!.findViewById<View>(button).performClick()
            settle(5)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            settle()
        }
        choose(R.id.button_block_engine)
        assertTrue(car.blocked)
        choose(R.id.button_unblock_engine)
        assertFalse(car.blocked)
    }

    /** A car whose subscription is inactive at sign-in shows the paywall instead of the controller. */
    @Test
    fun anInactiveSubscriptionShowsThePaywall() {
        server.cars().setSubscription(device, "inactive", null)
        signIn()
        settle()
        assertTrue(pages().map { it.javaClass.simpleName }.toString(), pages().any { it is SubscriptionPaywallFragment })
        assertTrue(pages().none { it is ControllerFragment })
    }

    /** New readings at the car reach the controller's top menu live (MQTT). */
    @Test
    fun theCarsReadingsShowLive() {
        signIn()
        server.cars().setSensors(device, -7.0, 11.8, 54321, 35)
        settle()
        val texts = Launcher.texts(tab.window.decorView)
        assertTrue(texts.toString(), "11.8 V" in texts)
        assertTrue(texts.toString(), texts.any { it.startsWith("-7") && it.endsWith("\u00B0C") })
    }
}
