package com.alrorio.author.connect.features.garage

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cloud.CloudServer
import com.alrorio.author.connect.R
import com.alrorio.author.connect.application.ConnectApplication
import com.alrorio.author.connect.features.garage.root.presentation.GarageActivity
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
import start.Launcher

/** Issue 11: the garage lists the user's cars and pairs a new modem through the binding screen. */
@RunWith(RobolectricTestRunner::class)
class GarageTest {

    private lateinit var server: CloudServer
    private lateinit var tab: Activity

    @Before
    fun signIn() {
        server = CloudServer(0).start()
        server.addUser("79990001122", "secret123", "Ivan", "Petrov")
        server.addDevice("79990001122", "app1001", "devpass", "My car")
        System.setProperty("connect.server.api.port", server.port().toString())
        // The garage is part of the multi-account feature, switched on here as the engineer screen's feature list does.
        RuntimeEnvironment.getApplication().getSharedPreferences("debugfeatureflags", Context.MODE_PRIVATE)
            .edit().putBoolean("multiaccount", true).commit()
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

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** The root views of the windows shown (activities, and popups such as the car selector's balloon). */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
    }

    /** The view with this id on the garage's top screen. */
    private fun <T : View> on(screen: Activity, id: Int): T =
        (screen as FragmentActivity).supportFragmentManager.fragments.last { it.view != null }.requireView().findViewById(id)

    @Test
    fun garageListsTheCarAndPairsANewModemWithTheSmsCode() {
        server.pairings().addModem("A7731", "QW12ER", "compass")
        // The car selector of the main screen opens its balloon; its button opens the garage.
        tab.findViewById<View>(R.id.car_selector).performClick(); settle()
        windows().flatMap { views(it) }.first { it.id == R.id.open_garage_button && it.isShown }.performClick()
        val garage = Robolectric.buildActivity(GarageActivity::class.java, shadowOf(tab).nextStartedActivity).setup().get()
        settle()
        assertTrue(Launcher.texts(garage.window.decorView).containsAll(listOf("My car", "app1001")))

        garage.findViewById<View>(R.id.add_car_button).performClick(); settle()
        on<TextView>(garage, R.id.fragment_binding_serial_input).text = "A7731"
        on<TextView>(garage, R.id.fragment_binding_pin_input).text = "QW12ER"
        on<TextView>(garage, R.id.car_model_text_input).text = "Lada Vesta"
        on<TextView>(garage, R.id.comment_text_input).text = "Work car"
        on<View>(garage, R.id.fragment_binding_button_next).performClick(); settle()
        on<TextView>(garage, R.id.sms_code_input).text = server.lastCode("79990001122")
        on<View>(garage, R.id.continue_button).performClick(); settle()

        assertTrue(server.user("79990001122").devices.any { it.login == "A7731" })
        assertEquals("Lada Vesta", server.pairings().carOf("A7731").model)
        val user = (RuntimeEnvironment.getApplication() as ConnectApplication).appComponent.userRepository.user!!
        assertTrue(user.deviceList().devices().any { it.getDeviceId() == "A7731" })
        // Back on the garage list, which now shows the new car.
        assertTrue(Launcher.texts(garage.window.decorView).containsAll(listOf("Lada Vesta", "Work car", "A7731")))
    }
}
