package com.alrorio.author.connect.views.settings

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import cloud.CloudServer
import com.alrorio.author.connect.R
import com.alrorio.author.connect.customviews.CellOptionStatus
import com.alrorio.author.connect.views.settings.presentation.view.holder.SettingActivity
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

/** Issue 9: the controller page's settings icon opens the device settings, whose sections read the car's settings. */
@RunWith(RobolectricTestRunner::class)
class DeviceSettingsTest {

    private lateinit var server: CloudServer
    private lateinit var tab: Activity

    @Before
    fun signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("debugfeatureflags", Context.MODE_PRIVATE)
            .edit().putBoolean("igla_x_gsm_settings", true).commit()
        server = CloudServer(0).start()
        server.addUser("79990001122", "secret123", "Ivan", "Petrov")
        val device = server.addDevice("79990001122", "app1001", "devpass", "My car")
        device.deviceType = "igla-x"
        // The smartphone pairing mode (parameter 0x003A) is HID (1).
        server.cars().of(device).params[0x003A] = byteArrayOf(0x01)
        System.setProperty("connect.server.api.port", server.port().toString())
        tab = Launcher.signIn("79990001122", "secret123")
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("connect.server.api.port")
    }

    private fun settle(times: Int = 30) = repeat(times) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }

    @Test
    fun settingsIconOpensTheDeviceSettingsAndTheGeneralSectionShowsThePairingModeReadFromTheCar() {
        tab.findViewById<View>(R.id.button_settings).performClick()
        val started = shadowOf(tab).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, started.component!!.className)
        val settings = Robolectric.buildActivity(SettingActivity::class.java, started).setup().get()
        settle()
        val texts = Launcher.texts(settings.window.decorView)
        assertTrue(texts.toString(), "IGLA X" in texts && "app1001" in texts)

        settings.findViewById<View>(R.id.general_settings).performClick()
        settle()
        val pairing = settings.findViewById<CellOptionStatus>(R.id.smartphone_pairing_mode)
        assertEquals(settings.getString(R.string.smart_reg_hid), pairing.valueView().text.toString())
    }
}
