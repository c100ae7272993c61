/*
 * Checks sign-in from the app's real start against a local CloudServer holding one user and one
 * device. The helper fills the sign-in screen that Launcher.run reaches, presses the button and
 * waits up to 10 s for the next activity. A right password must lead to TabActivity. A wrong or
 * too short password must leave the sign-in screen showing the matching message.
 */
package start

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import cloud.CloudServer
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.rest.RestResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The sign-in job from the app's own start: phone and password on the sign-in screen, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInFlowTest {

    private lateinit var server: CloudServer

    @Before
    fun startServer() {
        server = CloudServer(0).start()
        server.addUser("79990001122", "secret123", "Ivan", "Petrov")
        server.addDevice("79990001122", "app1001", "devpass", "My car")
        // Published before any screen starts and cleared after every test, as in the settings
        // tests.
        System.setProperty("connect.server.api.port", server.port().toString())
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("connect.server.api.port")
    }

    /** Fills the sign-in screen reached from the start, presses Sign in, and waits for the next screen. */
    private fun signIn(password: String, phone: String = "79990001122"): Pair<String?, List<String>> {
        val login = Launcher.run().last().activity
        login.findViewById<EditText>(R.id.authorization_phone_number_input).setText(phone)
        login.findViewById<EditText>(R.id.password_input).setText(password)
        login.findViewById<Button>(R.id.auth_button).performClick()
        val deadline = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // Returns the next activity's class name with no texts. Only when nothing starts
            // within 10 s does the helper return the login screen's texts, for the message checks.
            shadowOf(login).nextStartedActivity?.let { return it.component?.className to emptyList() }
            Thread.sleep(50)
        }
        return null to Launcher.texts(login.window.decorView)
    }

    @Test
    fun rightPasswordOpensTheMainScreenAndTheNextStartSignsInAlone() {
        val (next, texts) = signIn("secret123")
        assertEquals(texts.toString(), "com.alrorio.author.connect.views.TabActivity", next)

        // A second run from the launcher must skip the sign-in screen and reach TabActivity on its
        // own, so the first sign-in was kept.
        assertEquals("com.alrorio.author.connect.views.TabActivity", Launcher.run().last().name)
    }

    @Test
    fun wrongPasswordStaysOnTheSignInScreenWithTheServersRefusal() {
        val (next, texts) = signIn("wrong-pass")
        assertEquals(null, next)
        val refusal = RuntimeEnvironment.getApplication().getString(RestResult.RR_AUTH_FAILED.resId)
        // The refusal is the text the app's RR_AUTH_FAILED result maps to, looked up from the same
        // resources the screen uses.
        assertTrue(texts.toString(), refusal in texts)
    }

    /** A short password is refused on the screen: the server would take it, so no request went out. */
    @Test
    fun shortPasswordIsRefusedBeforeAnyRequest() {
        server.addUser("79990003344", "12345", "Oleg", "Sidorov")
        val (next, texts) = signIn("12345", "79990003344")
        assertEquals(null, next)
        assertTrue(texts.toString(), RuntimeEnvironment.getApplication().getString(R.string.validator_password) in texts)
    }
}
