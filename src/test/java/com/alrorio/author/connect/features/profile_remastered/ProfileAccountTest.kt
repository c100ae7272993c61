/*
 * Tests the account rows of the profile screen, signing in and driving each row against a local
 * CloudServer as a user would. startServer() resets LocalBroadcastManager, enables quick actions,
 * seeds one user and one car and publishes the server's port. Each test then calls openProfile(),
 * which signs in and builds the profile into profile. Taps go through press() or directly to
 * views, and settle() runs the main looper so that server replies reach the screen. Results are
 * checked on the server, in the app's security manager, in the profile's visible rows and in the
 * intents the screen starts.
 */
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.di.members.PinResetDialog
import cloud.CloudServer
import com.alrorio.author.connect.R
import com.alrorio.author.connect.application.ConnectApplication
import com.alrorio.author.connect.core.manager.shortcuts.ShortcutCommand
import com.alrorio.author.connect.features.splash.presentation.SplashActivity
import com.alrorio.author.connect.views.customview.IndeterminateCheckBox
import injection.PinCodeBottomSheet
import org.junit.After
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
import start.Launcher

/** The profile's account rows: PIN reset with the account password, unpairing the modem, paying the subscription. */
@RunWith(RobolectricTestRunner::class)
class ProfileAccountTest {

    /**
     * Recreated for each test; tests change its user's devices and car state directly to set up
     * each case.
     */
    private lateinit var server: CloudServer
    /**
     * The car returned by addDevice; tests use it to look up or change that car's lock state and
     * subscription at the server.
     */
    private lateinit var device: CloudServer.Device
    /**
     * Set only by openProfile(), so screen and every helper that reads it need openProfile() to
     * have run first.
     */
    private lateinit var profile: org.robolectric.android.controller.ActivityController<ProfileRemasteredActivity>
    private val screen: ProfileRemasteredActivity get() = profile.get()

    /**
     * Runs before every test: it resets shared state left by earlier tests and seeds the server
     * with one user and one car.
     */
    @Before
    fun startServer() {
        // LocalBroadcastManager keeps its first instance in a static across tests' applications.
        androidx.localbroadcastmanager.content.LocalBroadcastManager::class.java.getDeclaredField("mInstance")
            .apply { isAccessible = true }.set(null, null)
        // commit() writes the flag before returning, so it is already stored when sign-in reads it
        // and publishes the shortcuts.
        RuntimeEnvironment.getApplication().getSharedPreferences("debugfeatureflags", android.content.Context.MODE_PRIVATE)
            .edit().putBoolean("quick_commands_feature", true).commit()
        // Port 0 is given and the real port is read back with port() when the property is set.
        server = CloudServer(0).start()
        server.addUser("79990001122", "secret123", "Ivan", "Petrov")
        device = server.addDevice("79990001122", "app1001", "devpass", "My car")
        System.setProperty("connect.server.api.port", server.port().toString())
    }

    /** Signs in from the real start and opens the profile as the main screen's user button does. */
    private fun openProfile() {
        // The form is filled on the first activity the launcher starts, which is the sign-in
        // screen because nobody is signed in yet.
        val login = Launcher.run().last().activity
        login.findViewById<EditText>(R.id.authorization_phone_number_input).setText("79990001122")
        login.findViewById<EditText>(R.id.password_input).setText("secret123")
        login.findViewById<Button>(R.id.auth_button).performClick()
        // Waits in single rounds, up to 100, until sign-in has started the next activity, which
        // means the server accepted the login.
        repeat(100) { if (shadowOf(login).peekNextStartedActivity() == null) settle(1) }
        // The profile is built from a plain intent, with no extras, the same way the main screen's
        // user button opens it.
        profile = Robolectric.buildActivity(ProfileRemasteredActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ProfileRemasteredActivity::class.java)).setup()
        settle()
    }

    /**
     * Stops the server and clears the port property whatever the test's outcome.
     */
    @After
    fun stop() {
        server.stop()
        System.clearProperty("connect.server.api.port")
    }

    /**
     * One round runs all pending main-looper work and then sleeps 100 ms; the default of 30 rounds
     * gives about 3 s for replies to arrive.
     */
    private fun settle(times: Int = 30) = repeat(times) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }

    /**
     * Depth-first list of a view and all its descendants, parent first.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * Only shown TextViews count, so hidden rows of the profile list do not appear.
     */
    private fun rowTexts() = views(screen.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /** Presses the row of the profile list whose text matches. */
    private fun press(matches: (String) -> Boolean) {
        // Takes the first shown text that matches, then climbs to the nearest ancestor with a
        // click listener; if none has one, the climb stops at the root, which then gets the tap.
        var row: View = views(screen.window.decorView).first { it is TextView && it.isShown && matches(it.text.toString()) }
        while (!row.hasOnClickListeners() && row.parent is View) row = row.parent as View
        row.performClick()
        settle()
    }

    /**
     * Fails with an exception if no fragment has this tag, so a dialog that never opened shows up
     * as a failed test.
     */
    private fun dialog(tag: String): Dialog = (screen.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!

    /**
     * Flattens the whole fragment tree, children after their parent, so a dialog hosted by a
     * nested fragment can be found.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * Read from the application's dependency component each time, so it reflects the current
     * application of the test.
     */
    private val security get() = (RuntimeEnvironment.getApplication() as ConnectApplication).appComponent.appSecurityManager

    /**
     * Types each digit on the newest PIN sheet of on; the digit's distance from '0' picks the key,
     * for example '3' - '0' = 3 selects keyboard_3_text_view.
     */
    private fun typePin(pin: String, on: FragmentActivity = screen) {
        val sheet = on.supportFragmentManager.fragments.filterIsInstance<PinCodeBottomSheet>().last().requireView()
        val keys = listOf(R.id.keyboard_0_text_view, R.id.keyboard_1_text_view, R.id.keyboard_2_text_view, R.id.keyboard_3_text_view,
            R.id.keyboard_4_text_view, R.id.keyboard_5_text_view, R.id.keyboard_6_text_view, R.id.keyboard_7_text_view,
            R.id.keyboard_8_text_view, R.id.keyboard_9_text_view)
        // Three short rounds between keys give the sheet time to take each digit before the next
        // one.
        pin.forEach { sheet.findViewById<View>(keys[it - '0']).performClick(); settle(3) }
        settle()
    }

    /** A PIN guarding the quick actions is reset with the account password: a wrong one is refused, the right one turns it off. */
    @Test
    fun pinResetWithTheAccountPasswordTurnsThePinOffSoTheLockShortcutNoLongerAsks() {
        // Setting up the PIN means turning on the security switch and typing the same PIN twice;
        // the quick-actions box then puts quick actions under the PIN.
        openProfile()
        press { it == "Security" }
        val settings = screen.supportFragmentManager.findFragmentByTag("SecuritySettingsFragment")!!.requireView()
        views(settings.findViewById(R.id.securityActivationView)).filterIsInstance<CompoundButton>().first().performClick(); settle()
        typePin("1234")
        typePin("1234")
        views(settings.findViewById(R.id.quickActionsActivationView)).filterIsInstance<IndeterminateCheckBox>().first().performClick()
        settle()
        assertTrue(security.isAppSecurityActivated())

        // The reset dialog is searched for through the whole fragment tree, and the newest one is
        // used.
        settings.findViewById<View>(R.id.pinResetView).performClick(); settle()
        val reset = fragments(screen.supportFragmentManager).filterIsInstance<PinResetDialog>().last().requireView()
        reset.findViewById<EditText>(R.id.password_input).setText("wrong999"); settle(3)
        reset.findViewById<View>(R.id.continue_button).performClick(); settle()
        // A wrong account password leaves the PIN on and shows the mismatch description as the
        // error of the password field.
        val error = reset.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.password_input_layout).error
        assertEquals(screen.getString(R.string.app_security_pin_set_up_mismatch_error_description), error?.toString())
        assertTrue(security.isAppSecurityActivated())

        reset.findViewById<EditText>(R.id.password_input).setText("secret123"); settle(3)
        reset.findViewById<View>(R.id.continue_button).performClick(); settle()
        // The right password turns app security off altogether.
        assertFalse(security.isAppSecurityActivated())

        // The lock shortcut now locks the car with no PIN asked.
        val car = server.cars().of(device).apply { locked = false }
        // The lock shortcut that sign-in published is read back, and its intent starts the app as
        // a tap on the shortcut would.
        val lock = androidx.core.content.pm.ShortcutManagerCompat.getDynamicShortcuts(RuntimeEnvironment.getApplication())
            .first { it.id == ShortcutCommand.LOCK_DOORS.id }.intent
        val start = Robolectric.buildActivity(SplashActivity::class.java, lock).setup().get() as FragmentActivity
        settle()
        // With no PIN set, the splash screen opens no PIN sheet, and the car is locked straight
        // away.
        assertTrue(start.supportFragmentManager.fragments.filterIsInstance<PinCodeBottomSheet>().isEmpty())
        assertTrue(car.locked)
    }

    /** Unpairing, confirmed twice, takes the car off the user's list at the server; the profile then has no car rows and back goes to sign-in. */
    @Test
    fun unpairingTheModemRemovesTheCarAtTheServerAndBackGoesToSignIn() {
        // The unpair row's text starts with "Unpair " followed by the car, so the row is matched
        // by that prefix.
        openProfile()
        press { it.startsWith("Unpair ") }
        (dialog("MODEM_UNBIND_DIALOG_TAG") as AlertDialog).getButton(Dialog.BUTTON_NEGATIVE).performClick(); settle()
        // After the first confirmation the server still lists the car, so one tap alone does not
        // unpair.
        assertEquals(1, server.user("79990001122").devices.size)
        (dialog("MODEM_UNBIND_DIALOG_TAG") as AlertDialog).getButton(Dialog.BUTTON_NEGATIVE).performClick(); settle()
        // The second confirmation removes the car from the user's devices at the server.
        assertTrue(server.user("79990001122").devices.isEmpty())

        // With no car left, the profile keeps its sign-out row but has no unpair row.
        val texts = rowTexts()
        assertTrue(texts.toString(), texts.none { it.startsWith("Unpair ") } && texts.contains("Sign out"))
        // Back from a profile with no car starts the sign-in screen, which is read from the intent
        // the profile started.
        screen.onBackPressed(); settle()
        assertEquals("com.alrorio.author.connect.features.login_group.root.presentation.LoginActivity",
            shadowOf(screen).nextStartedActivity?.component?.className)
    }

    /** An unpairing the server refuses (it no longer knows the car) is shown as an error and the car stays in the app. */
    @Test
    fun anUnpairingTheServerRefusesShowsAnErrorAndKeepsTheCar() {
        // The car is removed at the server after the app has loaded it, so the app still shows it
        // while the server no longer knows it.
        openProfile()
        server.user("79990001122").devices.clear()
        press { it.startsWith("Unpair ") }
        (dialog("MODEM_UNBIND_DIALOG_TAG") as AlertDialog).getButton(Dialog.BUTTON_NEGATIVE).performClick(); settle()
        (dialog("MODEM_UNBIND_DIALOG_TAG") as AlertDialog).getButton(Dialog.BUTTON_NEGATIVE).performClick(); settle()
        // The refusal opens the info dialog, and the unpair row stays because the app keeps the
        // car.
        assertTrue(screen.supportFragmentManager.findFragmentByTag("INFO_DIALOG_TAG") != null)
        assertTrue(rowTexts().toString(), rowTexts().any { it.startsWith("Unpair ") })
    }

    /** A car on trial is offered "Subscribe": it opens the payment page the server gives for the car. */
    @Test
    fun subscribeOpensThePaymentLinkTheServerGives() {
        // Puts the car on a trial that ends one day from now, 86 400 000 ms being 24 hours, which
        // is the state in which the subscribe row is offered.
        server.cars().setSubscription(device, "trial", java.util.Date(System.currentTimeMillis() + 86_400_000L))
        openProfile()
        press { it == screen.getString(R.string.subs_profile_subscribe_button_label) }
        // The payment page is opened as a view intent, whose address points at this test server
        // and ends with the car's login.
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("http://127.0.0.1:${server.port()}/pay/app1001", opened.dataString)
    }
}
