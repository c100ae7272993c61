package app.door.control

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import cloud.CloudServer
import com.alrorio.author.connect.R
import com.alrorio.author.connect.views.frags.tab.OfflineFragment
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

/** Issue 5: holding a button of the controller page sends its command to the car through the server. */
@RunWith(RobolectricTestRunner::class)
class ControllerCommandsTest {

    private lateinit var server: CloudServer
    private lateinit var device: CloudServer.Device
    private lateinit var car: cloud.CarControl.Car
    private lateinit var tab: Activity

    @Before
    fun signIn() {
        server = CloudServer(0).start()
        server.addUser("79990001122", "secret123", "Ivan", "Petrov")
        device = server.addDevice("79990001122", "app1001", "devpass", "My car")
        car = server.cars().of(device)
        System.setProperty("connect.server.api.port", server.port().toString())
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

    /** Presses the button for this long and lets go. */
    private fun hold(button: View, millis: Long) {
        val down = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5f, 5f, 0))
        settle()
    }

    @Test
    fun holdingUnlockOpensTheCarButAShortPressOnLockSendsNothing() {
        assertTrue(car.locked)
        hold(tab.findViewById(R.id.ll_button_down_right), 2000)
        assertFalse(car.locked)

        hold(tab.findViewById(R.id.ll_button_up_right), 500)
        assertFalse(car.locked)
    }

    /** The car's modem going offline reaches the app live (MQTT) and the controller tab shows the offline page. */
    @Test
    fun theCarGoingOfflineShowsTheOfflinePage() {
        server.cars().setOnline(device, false)
        settle()
        val fragments = (tab as FragmentActivity).supportFragmentManager.fragments
            .flatMap { listOf(it) + it.childFragmentManager.fragments }
        assertTrue(fragments.map { it.javaClass.simpleName }.toString(), fragments.any { it is OfflineFragment })
    }

    /** Service mode switched on at the car shows the service page; its switch-off turns it off at the car. */
    @Test
    fun serviceModeShowsTheServicePageAndItsSwitchOffWorks() {
        server.cars().setServiceMode(device, true, false)
        settle()
        val pages = { (tab as FragmentActivity).supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments } }
        val service = pages().filterIsInstance<ServiceFragment>().single()

        service.requireView().findViewById<View>(R.id.btn_switch_off).performClick()
        settle()
        assertFalse(car.serviceMode)
        assertTrue(pages().map { it.javaClass.simpleName }.toString(), pages().none { it is ServiceFragment && it.isVisible })
    }
}
