/*
 * Tests the garage screens end to end against a local CloudServer whose user starts with one car,
 * app1001. startServer turns the multi-account flag on in shared preferences before signIn,
 * because the garage is reached only through that feature. Each test signs in through the launcher
 * and then opens the garage from the main screen's car selector. Views in dialogs, sheets and
 * popups do not belong to the activity, so find searches every window root that
 * WindowManagerGlobal holds, newest last. Each test then checks the result twice: in the server's
 * stored users, pairings and drivers, and in what the reopened screens show.
 */
package com.alrorio.author.connect.features.garage

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import cloud.CloudServer
import com.alrorio.author.connect.R
import com.alrorio.author.connect.application.ConnectApplication
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.views.customview.multiaccount.selector.MultiAccountCarSelector
import multiaccount.selector.DeviceSelectorItemView
import com.alrorio.author.connect.features.garage.root.presentation.GarageActivity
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

/**
 * The garage lists the user's cars, pairs a new modem (and refuses a wrong code), switches
 * the main screen's car, renames a car and adds, changes and removes its drivers.
 */
@RunWith(RobolectricTestRunner::class)
class GarageTest {

    private lateinit var server: CloudServer
    private lateinit var tab: Activity

    @Before
    fun startServer() {
        // The port is read back with port() when the system property is set below, so no fixed
        // port is assumed.
        server = CloudServer(0).start()
        server.addUser(PHONE, "secret123", "Ivan", "Petrov")
        server.addDevice(PHONE, "app1001", "devpass", "My car")
        System.setProperty("connect.server.api.port", server.port().toString())
        // The garage is part of the multi-account feature, switched on here as the engineer screen's feature list does.
        RuntimeEnvironment.getApplication().getSharedPreferences("debugfeatureflags", Context.MODE_PRIVATE)
            .edit().putBoolean("multiaccount", true).commit()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("connect.server.api.port")
    }

    private fun signIn() {
        val login = Launcher.run().last().activity
        login.findViewById<EditText>(R.id.authorization_phone_number_input).setText(PHONE)
        login.findViewById<EditText>(R.id.password_input).setText("secret123")
        login.findViewById<Button>(R.id.auth_button).performClick()
        // Waits in steps of about 100 ms, up to about ten seconds, until the sign-in screen starts
        // its next activity; the next Launcher.run is expected to return that activity.
        repeat(100) { if (shadowOf(login).peekNextStartedActivity() == null) settle(1) }
        tab = Launcher.run().last().activity
    }

    /**
     * Each round runs the main looper's pending work and then sleeps 100 ms; the default of 30
     * rounds waits about three seconds.
     */
    private fun settle(times: Int = 30) = repeat(times) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }

    /**
     * Depth-first, with the parent listed before its children, so flattening a window keeps the
     * tree order.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** The root views of the windows shown (activities, dialogs, sheets and popups), the newest last. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        // Reflection reaches the private mViews list; toList copies it, so windows that open or
        // close later do not change the list being walked.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
    }

    /** The shown view with this id in the newest window that has one. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> find(id: Int): T = windows().flatMap { views(it) }.last { it.id == id && it.isShown } as T

    /** With a single car, a tap on the main screen's car selector opens the garage. */
    private fun openGarage(): Activity {
        tab.findViewById<View>(R.id.car_selector).performClick(); settle()
        // nextStartedActivity takes the intent that the selector tap started, and Robolectric
        // builds the garage from it. Each call consumes one intent, so every tap needs a matching
        // build.
        return Robolectric.buildActivity(GarageActivity::class.java, shadowOf(tab).nextStartedActivity).setup().get()
            .also { settle() }
    }

    /** Opens the garage and the settings of its (only) car. */
    private fun openCarSettings(): Activity = openGarage().also {
        it.findViewById<View>(R.id.setting_button).performClick(); settle()
    }

    /** The drivers listed on the car settings screen, once its drivers cell is opened. */
    private fun drivers(): List<String> {
        val cell = find<ViewGroup>(R.id.drivers_setting)
        // The drivers cell must be opened before its container lists anything; blank TextViews,
        // such as empty subtitles, are dropped, so only driver labels remain.
        cell.findViewById<View>(R.id.car_setting).performClick(); settle(5)
        return views(cell.findViewById(R.id.container)).filterIsInstance<TextView>().map { it.text.toString() }
            .filter { it.isNotBlank() }
    }

    private fun pairModem(pairingCode: String): Activity {
        // Registers modem A7731 on the server with pairing code QW12ER. Calling pairModem with any
        // other code makes the server refuse the pairing.
        server.pairings().addModem("A7731", "QW12ER", "compass")
        tab.findViewById<View>(R.id.car_selector).performClick(); settle()
        // The controller is kept rather than the activity because recreate swaps the activity it
        // holds; garage.get() after that returns the new one.
        val garage = Robolectric.buildActivity(GarageActivity::class.java, shadowOf(tab).nextStartedActivity).setup().also { settle() }
        garage.get().findViewById<View>(R.id.add_car_button).performClick(); settle()
        // A rotation on the pairing screen, which the garage answers with its list again.
        garage.recreate(); settle()
        // After the rotation the garage shows its list again, so the add button has to be pressed
        // a second time to reach the pairing form.
        garage.get().findViewById<View>(R.id.add_car_button).performClick(); settle()
        find<TextView>(R.id.fragment_binding_serial_input).text = "A7731"
        find<TextView>(R.id.fragment_binding_pin_input).text = pairingCode
        find<TextView>(R.id.car_model_text_input).text = "Lada Vesta"
        find<TextView>(R.id.comment_text_input).text = "Work car"
        find<View>(R.id.fragment_binding_button_next).performClick(); settle()
        // The pairing step sends an SMS code to the account's phone; lastCode reads it back from
        // the server. With a refused code the form may stay put, and then these finds fail only if
        // the fields are gone.
        find<TextView>(R.id.sms_code_input).text = server.lastCode(PHONE)
        find<View>(R.id.continue_button).performClick(); settle()
        return garage.get()
    }

    @Test
    fun garageListsTheCarAndPairsANewModemWithTheSmsCode() {
        signIn()
        assertTrue(Launcher.texts(openGarage().window.decorView).containsAll(listOf("My car", "app1001")))

        val garage = pairModem("QW12ER")

        // Pairing is checked at three levels: the server account, the server's car record with the
        // typed model, and the app's own user repository.
        assertTrue(server.user(PHONE).devices.any { it.login == "A7731" })
        assertEquals("Lada Vesta", server.pairings().carOf("A7731").model)
        val user = (RuntimeEnvironment.getApplication() as ConnectApplication).appComponent.userRepository.user!!
        assertTrue(user.deviceList().devices().any { it.getDeviceId() == "A7731" })
        // Back on the garage list, which now shows the new car.
        assertTrue(Launcher.texts(garage.window.decorView).containsAll(listOf("Lada Vesta", "Work car", "A7731")))
    }

    @Test
    fun aWrongPairingCodeIsRefusedWithTheServersReason() {
        signIn()
        // QW12EX differs from the registered QW12ER only in its last character, so the serial is
        // right and the code alone is wrong.
        val garage = pairModem("QW12EX")

        assertFalse(server.user(PHONE).devices.any { it.login == "A7731" })
        val shown = windows().flatMap { Launcher.texts(it) }
        // The error must be the server's incorrect-code reason and not the no-internet one. Both
        // are looked up through RestResult, so wording changes in the resources do not break the
        // test.
        assertTrue(shown.toString(), shown.contains(garage.getString(RestResult.RR_INCORRECT_CODE.resId)))
        assertFalse(shown.contains(garage.getString(RestResult.RR_NO_INTERNET.resId)))
    }

    @Test
    fun pickingTheOtherCarInTheSelectorMakesItTheMainScreensCar() {
        // Three cars in all. With more than two, the selector opens a list instead of the garage,
        // which openGarage relies on only for a single car.
        server.addDevice(PHONE, "app1002", "devpass2", "Second car")
        server.addDevice(PHONE, "app1003", "devpass3", "Third car")
        signIn()
        assertEquals("My car", (tab.findViewById<MultiAccountCarSelector>(R.id.car_selector)).let { Launcher.texts(it) }.first())

        // With more than two cars a tap opens the list of them; the second one is picked.
        tab.findViewById<View>(R.id.car_selector).performClick(); settle()
        // The list opens in a window of its own, so the item is found through windows() rather
        // than through the activity.
        windows().flatMap { views(it) }.first { it is DeviceSelectorItemView && "Second car" in Launcher.texts(it) }
            .performClick()
        settle()

        val user = (RuntimeEnvironment.getApplication() as ConnectApplication).appComponent.userRepository.user!!
        assertEquals("app1002", user.currentDevice().getDeviceId())
        // The main screen is built again around the picked car: its selector now names it.
        assertEquals("Second car", Launcher.texts(find<MultiAccountCarSelector>(R.id.car_selector)).first())
    }

    @Test
    fun aRenamedCarShowsSoAfterReopening() {
        signIn()
        openCarSettings()
        find<View>(R.id.editable_button).performClick(); settle()
        // The edit form starts with the server's current name, which startServer set to My car.
        assertEquals("My car", find<TextView>(R.id.car_name_input).text.toString())
        find<TextView>(R.id.car_name_input).text = "Lada Granta"
        find<TextView>(R.id.car_comment_input).text = "Family car"
        find<View>(R.id.save_button).performClick(); settle()

        // On the server the car's display name is stored as the pairing's model, the same field
        // the pairing form filled in pairModem.
        assertEquals("Lada Granta", server.pairings().carOf("app1001").model)
        assertTrue(Launcher.texts(openGarage().window.decorView).containsAll(listOf("Lada Granta", "Family car")))
    }

    @Test
    fun aDeletedCarIsGoneFromTheAccountAndTheGarage() {
        signIn()
        openCarSettings()
        find<View>(R.id.editable_button).performClick(); settle()
        find<View>(R.id.delete_button).performClick(); settle()

        assertTrue(server.user(PHONE).devices.isEmpty())
        // Reopening the garage reloads it, so a car that stayed only in the screen's memory would
        // still fail this check.
        assertFalse(Launcher.texts(openGarage().window.decorView).contains("My car"))
    }

    @Test
    fun anAddedDriverIsNamedOnTheApprovalScreen() {
        signIn()
        openCarSettings()
        find<View>(R.id.add_driver_setting).performClick(); settle()
        find<ViewGroup>(R.id.setting_card).findViewById<TextView>(R.id.input).text = "+7999555001"
        find<View>(R.id.action_button).performClick(); settle()

        // The typed +7999555001 is stored without the plus sign; the server's driver map is keyed
        // by that number.
        assertEquals(setOf("7999555001"), server.pairings().driversOf("app1001").keys)
        // The approval screen shows the name the server holds for the driver and saves the one typed.
        val name = find<ViewGroup>(R.id.driver_name_setting_card).findViewById<TextView>(R.id.input)
        // Before a name is saved, the approval screen shows the masked number the server holds:
        // the first four and last two digits, with stars in between.
        assertEquals("7999***01", name.text.toString())
        name.text = "Brother"
        find<View>(R.id.action_button).performClick(); settle()
        assertEquals(listOf("Brother"), drivers())
    }

    @Test
    fun aChangedDriverShowsSoAfterReopening() {
        // A null name makes the server hold the driver without one, so the list shows the masked
        // number, as the next assertion expects.
        server.pairings().driversOf("app1001")["7999555001"] = null
        signIn()
        openCarSettings()
        assertEquals(listOf("7999***01"), drivers())
        // The end icon of the single driver row opens that driver's edit screen, which shows the
        // full, unmasked number.
        find<ViewGroup>(R.id.drivers_setting).findViewById<ViewGroup>(R.id.container).findViewById<View>(R.id.end_icon)
            .performClick(); settle()
        assertEquals("7999555001", find<TextView>(R.id.driver_phone_number_input).text.toString())
        find<TextView>(R.id.driver_name_input).text = "Brother"
        find<View>(R.id.save_button).performClick(); settle()

        // The new name is checked on the server before reopening, so a name held only by the
        // screen cannot pass.
        assertEquals("Brother", server.pairings().driversOf("app1001")["7999555001"])
        openCarSettings()
        assertEquals(listOf("Brother"), drivers())
    }

    @Test
    fun aRemovedDriverIsGoneAfterReopening() {
        server.pairings().driversOf("app1001")["7999555001"] = "Brother"
        signIn()
        openCarSettings()
        assertEquals(listOf("Brother"), drivers())
        find<ViewGroup>(R.id.drivers_setting).findViewById<ViewGroup>(R.id.container).findViewById<View>(R.id.end_icon)
            .performClick(); settle()
        find<View>(R.id.delete_button).performClick(); settle()
        // android.R.id.button1 is the positive button of the confirmation alert that the delete
        // press opens.
        find<View>(android.R.id.button1).performClick(); settle()

        assertTrue(server.pairings().driversOf("app1001").isEmpty())
        // With no drivers left, the reopened settings screen hides the whole drivers cell instead
        // of showing an empty list.
        assertFalse(openCarSettings().findViewById<View>(R.id.drivers_setting).isShown)
    }

    private companion object {
        /**
         * The number is written with its leading 7; the server keys the user by exactly this
         * string, so signIn and every server lookup use it unchanged.
         */
        const val PHONE = "79990001122"
    }
}
