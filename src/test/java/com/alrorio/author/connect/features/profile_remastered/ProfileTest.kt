package com.alrorio.author.connect.features.profile_remastered

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cloud.CloudServer
import com.alrorio.author.connect.R
import com.alrorio.author.connect.application.ConnectApplication
import injection.PinCodeBottomSheet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.Launcher

/** Issue 10: the profile screen of the signed-in user: sign out, and the PIN that guards the app. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    private lateinit var server: CloudServer
    private lateinit var screen: ProfileRemasteredActivity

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
        // Opened as the main screen's user button opens it.
        screen = Robolectric.buildActivity(ProfileRemasteredActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ProfileRemasteredActivity::class.java)).setup().get()
        settle()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("connect.server.api.port")
    }

    private fun settle(times: Int = 30) = repeat(times) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** Presses the row of the profile list that shows this text. */
    private fun press(text: String) {
        var row: View = views(screen.window.decorView).first { it is TextView && it.isShown && it.text.toString() == text }
        while (!row.hasOnClickListeners() && row.parent is View) row = row.parent as View
        row.performClick()
        settle()
    }

    private fun dialog(tag: String): Dialog = (screen.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!

    private val security get() = (RuntimeEnvironment.getApplication() as ConnectApplication).appComponent.appSecurityManager

    /** Types a PIN on the PIN keyboard sheet that is open. */
    private fun typePin(pin: String) {
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<PinCodeBottomSheet>().last().requireView()
        val keys = listOf(R.id.keyboard_0_text_view, R.id.keyboard_1_text_view, R.id.keyboard_2_text_view, R.id.keyboard_3_text_view,
            R.id.keyboard_4_text_view, R.id.keyboard_5_text_view, R.id.keyboard_6_text_view, R.id.keyboard_7_text_view,
            R.id.keyboard_8_text_view, R.id.keyboard_9_text_view)
        pin.forEach { sheet.findViewById<View>(keys[it - '0']).performClick(); settle(3) }
        settle()
    }

    @Test
    fun signOutForgetsTheUserSoTheNextStartAsksToSignIn() {
        press("Sign out")
        (dialog("ACCOUNT_EXIT_DIALOG_TAG") as AlertDialog).getButton(Dialog.BUTTON_NEGATIVE).performClick()
        settle()
        assertEquals("com.alrorio.author.connect.features.login_group.root.presentation.LoginActivity",
            Launcher.run().last().name)
    }

    @Test
    fun pinIsSetByTypingItTwiceAndAWrongPinDoesNotTurnItOff() {
        press("Security")
        val switch = views(screen.supportFragmentManager.findFragmentByTag("SecuritySettingsFragment")!!
            .requireView().findViewById(R.id.securityActivationView)).filterIsInstance<CompoundButton>().first()
        switch.performClick(); settle()
        typePin("1234")
        typePin("1234")
        assertTrue(security.isAppSecurityActivated())
        assertEquals("1234", security.getSecurityPinCode())

        switch.performClick(); settle()
        typePin("0000")
        assertTrue(security.isAppSecurityActivated())
    }

    @Test
    fun deleteAccountAfterBothConfirmationsRemovesTheUserFromTheServer() {
        press("Delete account")
        (dialog("ACCOUNT_DELETE_DIALOG_TAG") as AlertDialog).getButton(Dialog.BUTTON_NEGATIVE).performClick()
        settle()
        assertNotNull(server.user("79990001122"))
        (dialog("ACCOUNT_DELETE_DIALOG_TAG") as AlertDialog).getButton(Dialog.BUTTON_NEGATIVE).performClick()
        settle()
        assertNull(server.user("79990001122"))
    }
}
