package com.alrorio.author.connect.views.alarms

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import cloud.CloudServer
import com.alrorio.author.connect.R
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

/** Issue 8: the autostart screen of the signed-in user's car keeps its schedule on the server. */
@RunWith(RobolectricTestRunner::class)
class AutostartTest {

    private lateinit var server: CloudServer

    @Before
    fun signIn() {
        server = CloudServer(0).start()
        server.addUser("79990001122", "secret123", "Ivan", "Petrov")
        server.addDevice("79990001122", "app1001", "devpass", "My car")
        System.setProperty("connect.server.api.port", server.port().toString())
        val login = Launcher.run().last().activity
        login.findViewById<EditText>(R.id.authorization_phone_number_input).setText("79990001122")
        login.findViewById<EditText>(R.id.password_input).setText("secret123")
        login.findViewById<Button>(R.id.auth_button).performClick()
        repeat(100) { if (shadowOf(login).peekNextStartedActivity() == null) settle(1) }
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("connect.server.api.port")
    }

    private fun settle(times: Int = 30) = repeat(times) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }

    /** Opens the screen the way the controller page does, with the car's login and password. */
    private fun open(): AutostartActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AutostartActivity::class.java)
            .putExtra("password", "devpass").putExtra("login", "app1001")
        return Robolectric.buildActivity(AutostartActivity::class.java, intent).setup().get().also { settle() }
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun addButton(screen: AutostartActivity): Button? {
        val label = screen.getString(R.string.autostart_setup_add_alarm)
        return views(screen.window.decorView).filterIsInstance<Button>().firstOrNull { it.isShown && it.text.toString() == label }
    }

    @Test
    fun startTimesAndVoltageReachTheServerAndAThirdStartTimeCannotBeAdded() {
        var screen = open()
        addButton(screen)!!.performClick(); settle()
        addButton(screen)!!.performClick(); settle()
        assertEquals(2, server.autostartOf("app1001").daily.size)
        assertEquals(null, addButton(screen))

        screen.onValueSelected(120, 0, "Voltage"); settle()
        assertEquals(12.0, server.autostartOf("app1001").voltage.get("voltage").asDouble, 0.001)
        screen = open()
        val texts = views(screen.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
        assertTrue(texts.toString(), "12.0 V" in texts)
    }
}
