/*
 * Tests the profile screen of a signed-in user, driving its rows against a local CloudServer and
 * checking the results at the server, in app state and in the activities and shortcuts started.
 * signIn() runs before each test: it resets LocalBroadcastManager, enables quick actions, seeds
 * one user and car, signs in, and builds the profile into profile. Rows are found by their visible
 * text through row(), press() and switchOf(), and the looper is run after each tap through
 * settle(). Screens that the profile starts are built by hand from the intents recorded by
 * started(). Tests that follow a PIN or a setting across a restart launch the app again through
 * Launcher or a shortcut intent.
 */
package com.alrorio.author.connect.features.profile_remastered

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import cloud.CloudServer
import com.alrorio.author.connect.R
import com.alrorio.author.connect.application.ConnectApplication
import com.alrorio.author.connect.views.ConfidenceWebView
import com.alrorio.author.connect.views.contacts.ContactsActivity
import com.alrorio.author.connect.views.frags.tab.map.presentation.MapFragment
import com.alrorio.author.connect.views.frags.tab.map.presentation.YandexMapFragment
import com.google.android.material.tabs.TabLayout
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.mapview.MapView
import injection.PinCodeBottomSheet
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowAlertDialog
import start.Launcher

/**
 * The profile screen of the signed-in user: sign out, the PIN that guards the app, the language, the map
 * provider, contacts and help, and the push and quick-action switches.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    /**
     * Started on a free port for each test and stopped in stop().
     */
    private lateinit var server: CloudServer
    /**
     * The seeded car; tests read and set its lock state and position at the server through it.
     */
    private lateinit var device: CloudServer.Device
    /**
     * Controller of the profile built in signIn(); it still refers to the current profile after
     * the screen is rebuilt.
     */
    private lateinit var profile: org.robolectric.android.controller.ActivityController<ProfileRemasteredActivity>
    /** The profile screen as it is now (a language change rebuilds it). */
    private val screen: ProfileRemasteredActivity get() = profile.get()

    /**
     * Order matters here: the broadcast manager is reset and the flag set before sign-in, and the
     * server port is published before the login screen submits.
     */
    @Before
    fun signIn() {
        // Each test has a new application, but LocalBroadcastManager keeps its first instance in a static: without
        // this, screens left open by an earlier test would still receive this test's language change.
        androidx.localbroadcastmanager.content.LocalBroadcastManager::class.java.getDeclaredField("mInstance")
            .apply { isAccessible = true }.set(null, null)
        // The app's quick actions toggle (as the feature toggles deliver it), so sign-in publishes the shortcuts.
        RuntimeEnvironment.getApplication().getSharedPreferences("debugfeatureflags", android.content.Context.MODE_PRIVATE)
            .edit().putBoolean("quick_commands_feature", true).commit()
        // 0 is passed and the port actually used is read back through port().
        server = CloudServer(0).start()
        server.addUser("79990001122", "secret123", "Ivan", "Petrov")
        device = server.addDevice("79990001122", "app1001", "devpass", "My car")
        System.setProperty("connect.server.api.port", server.port().toString())
        val login = Launcher.run().last().activity
        login.findViewById<EditText>(R.id.authorization_phone_number_input).setText("79990001122")
        login.findViewById<EditText>(R.id.password_input).setText("secret123")
        login.findViewById<Button>(R.id.auth_button).performClick()
        // Polls for up to 100 rounds of about 100 ms until the login screen has started its next
        // activity, meaning sign-in succeeded.
        repeat(100) { if (shadowOf(login).peekNextStartedActivity() == null) settle(1) }
        // Opened as the main screen's user button opens it.
        profile = Robolectric.buildActivity(ProfileRemasteredActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ProfileRemasteredActivity::class.java)).setup()
        // Lets the profile load its data from the server before any test taps a row.
        settle()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("connect.server.api.port")
    }

    /**
     * Each round runs pending main-looper work and then waits 100 ms of real time; 30 rounds take
     * about 3 s.
     */
    private fun settle(times: Int = 30) = repeat(times) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }

    /**
     * All views of a tree, depth-first, parent before children.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** The clickable row of [on] that shows this text. */
    private fun row(text: String, on: Activity = screen): View {
        // Takes the first shown TextView with exactly this text and climbs to the nearest ancestor
        // with a click listener, stopping at the root if none has one.
        var row: View = views(on.window.decorView).first { it is TextView && it.isShown && it.text.toString() == text }
        while (!row.hasOnClickListeners() && row.parent is View) row = row.parent as View
        return row
    }

    /**
     * The tap is followed by a full settle(), so whatever the row opens is ready when press()
     * returns.
     */
    private fun press(text: String, on: Activity = screen) { row(text, on).performClick(); settle() }

    /** The switch of the profile row that shows this text. */
    private fun switchOf(text: String): CompoundButton {
        // Climbs from the row's text until an ancestor holds a switch; that ancestor must hold
        // exactly one, or single() throws.
        var row: View = views(screen.window.decorView).first { it is TextView && it.isShown && it.text.toString() == text }
        while (views(row).none { it is CompoundButton }) row = row.parent as View
        return views(row).filterIsInstance<CompoundButton>().single()
    }

    private fun flip(text: String) { switchOf(text).performClick(); settle() }

    /**
     * Some screens start activities through the application context instead of their own, so the
     * application's recorded start is checked when the activity has none.
     */
    private fun started(from: Activity): Intent =
        shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity


    /**
     * Throws if no fragment has this tag, so a dialog that did not open fails the test at this
     * call.
     */
    private fun dialog(tag: String): Dialog = (screen.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!

    /**
     * Read from the application's component each time it is used.
     */
    private val security get() = (RuntimeEnvironment.getApplication() as ConnectApplication).appComponent.appSecurityManager

    /** Types a PIN on the PIN keyboard sheet that is open (on the profile, or on [on]). */
    private fun typePin(pin: String, on: androidx.fragment.app.FragmentActivity = screen) {
        val sheet = on.supportFragmentManager.fragments.filterIsInstance<PinCodeBottomSheet>().last().requireView()
        val keys = listOf(R.id.keyboard_0_text_view, R.id.keyboard_1_text_view, R.id.keyboard_2_text_view, R.id.keyboard_3_text_view,
            R.id.keyboard_4_text_view, R.id.keyboard_5_text_view, R.id.keyboard_6_text_view, R.id.keyboard_7_text_view,
            R.id.keyboard_8_text_view, R.id.keyboard_9_text_view)
        pin.forEach { sheet.findViewById<View>(keys[it - '0']).performClick(); settle(3) }
        settle()
    }

    /**
     * Signing out forgets the stored user, so the next launch ends on the sign-in screen.
     */
    @Test
    fun signOutForgetsTheUserSoTheNextStartAsksToSignIn() {
        // The sign-out confirmation is the negative button of its dialog.
        press("Sign out")
        (dialog("ACCOUNT_EXIT_DIALOG_TAG") as AlertDialog).getButton(Dialog.BUTTON_NEGATIVE).performClick()
        settle()
        assertEquals("com.alrorio.author.connect.features.login_group.root.presentation.LoginActivity",
            Launcher.run().last().name)
    }

    @Test
    fun pinIsSetByTypingItTwiceAndAWrongPinDoesNotTurnItOff() {
        // The PIN is set by turning the switch on and typing the same four digits twice, once to
        // enter and once to confirm.
        press("Security")
        val switch = views(screen.supportFragmentManager.findFragmentByTag("SecuritySettingsFragment")!!
            .requireView().findViewById(R.id.securityActivationView)).filterIsInstance<CompoundButton>().first()
        switch.performClick(); settle()
        typePin("1234")
        typePin("1234")
        assertTrue(security.isAppSecurityActivated())
        assertEquals("1234", security.getSecurityPinCode())

        // Switching off asks for the current PIN; a wrong one leaves security on.
        switch.performClick(); settle()
        typePin("0000")
        assertTrue(security.isAppSecurityActivated())
    }

    /**
     * Deleting the account takes two confirmations; the user is still at the server after the
     * first and gone after the second.
     */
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

    /** The PIN set here guards the quick actions: the next start through the lock shortcut asks for it and refuses a wrong one. */
    @Test
    fun aPinSetIsAskedForOnTheNextStartAndAWrongPinIsRefused() {
        // Sets a PIN and puts quick actions under it, then starts the app from the lock shortcut
        // as a home-screen tap would.
        press("Security")
        // This local view shadows the class's security property for the rest of the test.
        val security = screen.supportFragmentManager.findFragmentByTag("SecuritySettingsFragment")!!.requireView()
        views(security.findViewById(R.id.securityActivationView)).filterIsInstance<CompoundButton>().first().performClick(); settle()
        typePin("1234")
        typePin("1234")
        views(security.findViewById(R.id.quickActionsActivationView))
            .filterIsInstance<com.alrorio.author.connect.views.customview.IndeterminateCheckBox>().first().performClick()
        settle()

        // The car starts unlocked, so its state shows whether the lock command was sent.
        val car = server.cars().of(device).apply { locked = false }
        val app = RuntimeEnvironment.getApplication()
        val lock = androidx.core.content.pm.ShortcutManagerCompat.getDynamicShortcuts(app)
            .first { it.id == com.alrorio.author.connect.core.manager.shortcuts.ShortcutCommand.LOCK_DOORS.id }.intent
        val start = Robolectric.buildActivity(
            com.alrorio.author.connect.features.splash.presentation.SplashActivity::class.java, lock).setup().get()
        settle()
        // A wrong PIN on the splash screen's sheet shows the verify error and sends no command.
        typePin("0000", start as androidx.fragment.app.FragmentActivity)
        val sheet = Launcher.texts((start as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<PinCodeBottomSheet>().last().requireView())
        assertTrue(sheet.toString(), sheet.contains(app.getString(R.string.app_security_pin_verify_error_message)))
        org.junit.Assert.assertFalse(car.locked)

        // A second later the keypad is cleared for the next try.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        typePin("1234", start as androidx.fragment.app.FragmentActivity)
        assertTrue(car.locked)
    }

    /** The language row: Russian chosen, the profile is rebuilt in Russian; the next start shows the main screen and the profile in it. */
    @Test
    fun choosingRussianShowsTheProfileInRussianAlsoAfterTheNextStart() {
        // The language is picked from the dialog's list by its label, and the item click is
        // performed as a user's tap would be.
        press("App language")
        val choices = (dialog("LANGUAGE_CHOOSE_DIALOG_TAG") as AlertDialog).listView
        val russian = (0 until choices.adapter.count).first { choices.adapter.getItem(it).toString() == screen.getString(R.string.russian_language) }
        choices.performItemClick(choices.getChildAt(russian), russian, russian.toLong())
        settle()
        // The rebuilt profile is read through screen, which follows the controller to the new
        // activity.
        val texts = Launcher.texts(screen.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Язык приложения", "Русский", "Безопасность", "Выйти")))

        // The next start, and the profile opened from the main screen's user button.
        val main = Launcher.run().last().activity
        assertTrue(Launcher.texts(main.window.decorView).toString(), Launcher.texts(main.window.decorView).containsAll(listOf("Карта", "События")))
        main.findViewById<View>(R.id.title_user_button).performClick()
        val again = Robolectric.buildActivity(ProfileRemasteredActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        settle()
        assertTrue(Launcher.texts(again.window.decorView).toString(), Launcher.texts(again.window.decorView).contains("Выйти"))
    }

    @Test
    fun yandexChosenIsShownOnTheRowAndTheMapTabMarksTheCarOnYandexMaps() {
        // The car's position is set at the server, so the map has a place to mark.
        server.positions().set("app1001", 55.7512, 37.6184)
        press("Map")
        // The provider is picked by its label in the map provider dialog's list.
        val choices = ((screen.supportFragmentManager.findFragmentByTag("MAP_PROVIDER_DIALOG_TAG") as DialogFragment).dialog as AlertDialog).listView
        val yandex = (0 until choices.adapter.count).first { choices.adapter.getItem(it).toString() == "Yandex Maps" }
        choices.performItemClick(choices.getChildAt(yandex), yandex, yandex.toLong())
        settle()
        assertTrue(Launcher.texts(screen.window.decorView).toString(), Launcher.texts(screen.window.decorView).contains("Yandex Maps"))

        // The next start's map tab.
        val main = Launcher.run().last().activity as FragmentActivity
        // The first tab is selected on the newly launched main screen, and its map page holds the
        // provider's map fragment as a child.
        main.findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.select()
        Launcher.idle()
        val page = main.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        val map = page.childFragmentManager.fragments.filterIsInstance<YandexMapFragment>().single()
        val marks = map.requireView().findViewById<MapView>(R.id.mapview).map.mapObjects.objects.filterIsInstance<PlacemarkMapObject>()
        // Exactly one placemark is on the map, at the coordinates set at the server.
        assertEquals(listOf(55.7512 to 37.6184), marks.map { it.geometry.latitude to it.geometry.longitude })
    }

    @Test
    fun contactsOpenThePrivacyPolicyInTheAppsWebViewAndHelpWritesToSupport() {
        // Contacts opens an activity, which is built from the recorded intent and then pressed in
        // turn.
        press("Contacts")
        val contacts = Robolectric.buildActivity(ContactsActivity::class.java, started(screen)).setup().get()
        press("Privacy policy", contacts)
        val web = started(contacts)
        assertEquals(ConfidenceWebView::class.java.name, web.component!!.className)
        val page = Robolectric.buildActivity(ConfidenceWebView::class.java, web).setup().get()
        settle()
        // The web view loads the address kept in the confidence_url string resource.
        assertEquals(page.getString(R.string.confidence_url), shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)

        // Help offers the ways to reach support (by email in English) and starts a mail to the support address.
        press("Help")
        val ways = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val byEmail = (0 until ways.listView.adapter.count).first { ways.listView.adapter.getItem(it).toString() == "BY EMAIL" }
        shadowOf(ways).clickOnItem(byEmail)
        settle()
        val mail = started(screen)
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertArrayEquals(arrayOf("support@vendor-one.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }

    @Test
    fun pushSwitchTellsTheServerAndQuickActionsSwitchRemovesAndRestoresTheShortcuts() {
        val user = server.user("79990001122")!!
        // The starting state of the switch is read first, so the test holds whichever way the
        // account starts.
        val wasOn = switchOf("Push notifications").isChecked
        // Clearing the server's value means the assertions see only what the flips send.
        user.pushType = null
        flip("Push notifications")
        // Turning push on sends "android2" and turning it off sends "off".
        assertEquals(if (wasOn) "off" else "android2", user.pushType)
        assertEquals(!wasOn, switchOf("Push notifications").isChecked)
        flip("Push notifications")
        assertEquals(if (wasOn) "android2" else "off", user.pushType)

        // Sign-in published the shortcuts because of the flag set in signIn(); the quick-actions
        // switch removes them all and then brings them back.
        val shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager::class.java)
        assertTrue(shortcuts.dynamicShortcuts.isNotEmpty())
        flip("Quick actions")
        assertTrue(shortcuts.dynamicShortcuts.isEmpty())
        flip("Quick actions")
        assertTrue(shortcuts.dynamicShortcuts.isNotEmpty())
    }
}
