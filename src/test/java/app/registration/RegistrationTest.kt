/*
 * Tests the sign-in screen's two SMS flows against a local CloudServer: creating an account and
 * setting a new password. Each test starts the server with one known user and passes its port to
 * the app through a system property before the first screen is launched. The helpers act on the
 * views of the screen's top fragment and settle the main looper after every press. rotate replaces
 * the activity held in screen, so every lookup after a rotation must go through screen again.
 */
package app.registration

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import cloud.CloudServer
import com.alrorio.author.connect.R
import com.alrorio.author.connect.application.ConnectApplication
import com.alrorio.author.connect.core.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.Launcher

/** A new account through the SMS code, and a new password through the SMS code, from the sign-in screen. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {

    private lateinit var server: CloudServer
    private lateinit var screen: Activity

    @Before
    fun start() {
        // The port is read back with port() when the system property is set, so the test never
        // assumes a fixed one.
        server = CloudServer(0).start()
        server.addUser("9990001122", "secret123", "Ivan", "Petrov")
        // Set before Launcher.run brings up the first screen; After clears it again so it does not
        // outlive this test's server.
        System.setProperty("connect.server.api.port", server.port().toString())
        screen = Launcher.run().last().activity
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("connect.server.api.port")
    }

    /**
     * Each round runs the main looper's pending work and then sleeps 100 ms so background replies
     * can arrive; the default of 30 rounds waits about three seconds.
     */
    private fun settle(times: Int = 30) = repeat(times) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }

    /** The view with this id on the screen's top fragment. */
    private fun <T : View> on(id: Int): T =
        (screen as FragmentActivity).supportFragmentManager.fragments.last { it.view != null }.requireView().findViewById(id)

    private fun type(id: Int, text: String) { on<TextView>(id).text = text }

    /**
     * Settling after every click means the next step sees the screen that the click led to.
     */
    private fun press(id: Int) { on<View>(id).performClick(); settle() }

    /** A rotation: the system recreates the screen, and the test goes on with the new one. */
    private fun rotate() {
        // After recreate the old activity is gone; the lookup takes the resumed activity of the
        // same class, and single fails if there is none or more than one.
        screen.recreate(); settle()
        screen = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single { it.javaClass == screen.javaClass }
    }

    /** The user the app has signed in, waited for up to ten seconds. */
    private fun signedIn(): User? {
        val users = (RuntimeEnvironment.getApplication() as ConnectApplication).appComponent.userRepository
        // The return exits signedIn from inside repeat's lambda, which the inline repeat allows;
        // 100 rounds of settle(1) add up to about ten seconds before null is returned.
        repeat(100) { users.user?.let { return it }; settle(1) }
        return null
    }

    @Test
    fun signUpCreatesTheAccountOnlyWithTheCodeFromTheSms() {
        press(R.id.create_account_button)
        // The phone's info dialog shows its text again after a rotation.
        on<View>(R.id.registration_phone_number_input_layout).findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        rotate()
        val info = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(screen.getString(R.string.user_phone_number_info), info.findViewById<TextView>(android.R.id.message)?.text.toString())
        info.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        type(R.id.user_name_input, "Anna")
        type(R.id.user_surname_input, "Smirnova")
        type(R.id.registration_phone_number_input, "9995556677")
        type(R.id.password_input, "newpass1")
        type(R.id.repeat_password_input, "newpass1")
        on<View>(R.id.agreement_terms_checkbox).performClick()
        press(R.id.registration_next_button)
        // The code is read before the rotation, while the server's last code for this phone is the
        // one that this press sent.
        val code = server.lastCode("9995556677")
        rotate()

        // This always picks a code that differs from the real one: 111111 if the real code happens
        // to be 000000, and 000000 otherwise.
        type(R.id.sms_code_input, if (code == "000000") "111111" else "000000")
        press(R.id.continue_button)
        // A wrong code must not create the account.
        assertNull(server.user("9995556677"))

        type(R.id.sms_code_input, code)
        press(R.id.continue_button)
        assertEquals("newpass1", server.user("9995556677")?.password)
        assertNotNull(signedIn())
    }

    @Test
    fun restorePasswordSetsTheNewPasswordWithTheCodeFromTheSms() {
        press(R.id.restore_password_button)
        type(R.id.phone_number_input, "9990001122")
        type(R.id.password_input, "brandnew1")
        settle()
        press(R.id.continue_button)
        type(R.id.sms_code_input, server.lastCode("9990001122"))
        settle()
        press(R.id.continue_button)

        assertEquals("brandnew1", server.user("9990001122")?.password)
        // The null-safe calls click the confirmation only if a dialog is showing; after that the
        // test expects the sign-in fields on the top fragment.
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.confirmation_button)?.performClick()
        settle()
        type(R.id.authorization_phone_number_input, "9990001122")
        type(R.id.password_input, "brandnew1")
        press(R.id.auth_button)
        assertNotNull(signedIn())
    }
}
