/*
 * Runs two Robolectric checks against the app. The first turns on the multiaccount debug flag and
 * seeds a CloudServer with one account owning two devices, giving only the first a position. It
 * points the app at the server through the connect.server.api.port system property, signs in and
 * taps the map's single marker twice to reach the car's sheet, whose switches are then checked
 * against the server's Car model. The second opens the Bluetooth screen twice from the sign-in
 * screen and expects the onboarding fragment only on the first opening. The @After stop shuts the
 * server and clears the property.
 */
package app.carsettings

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.dialog.SheetDialogFragment
import cloud.CloudServer
import com.alrorio.author.connect.R
import com.alrorio.author.connect.views.frags.tab.map.presentation.MapFragment
import com.google.android.libraries.maps.GoogleMap
import com.google.android.libraries.maps.SupportMapFragment
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.Launcher
import app.di.viewmodel.OnboardingFragment
import bluetooth.scanner.ui.BluetoothScannerFragment
import com.alrorio.author.connect.features.bluetooth.BluetoothActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Two screens and how they are reached. With several cars per account (multi-account), a tap on the
 * car's mark on the map page opens the car's sheet (ChangingCarDataFromMapFragment) with its block, close and autostart switches.
 * The Bluetooth onboarding (DeviceSettingsScreen) is opened by the Bluetooth screen's router only the first time.
 * The sheet names the car the map shows and its switches send their commands to it.
 */
@RunWith(RobolectricTestRunner::class)
class CarSheetAndOnboardingTest {

    /**
     * JUnit creates a new instance per test method, so each test gets its own server, started at
     * construction; its port is read back later with port().
     */
    private val server = CloudServer(0).start()

    @After
    fun stop() {
        server.stop()
        // Without clearing, a later test would read the port of a stopped server.
        System.clearProperty("connect.server.api.port")
    }

    @Test
    fun theCarsMarkOnTheMapOpensTheCarsSheet() {
        // commit() writes synchronously, so the flag is stored before the app starts and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("debugfeatureflags", Context.MODE_PRIVATE)
            .edit().putBoolean("multiaccount", true).commit()
        server.addUser("79990001122", "secret123", "Ivan", "Petrov")
        // Only the first device's Car is kept for assertions; the second device exists just to
        // give the account several cars.
        val car = server.cars().of(server.addDevice("79990001122", "app1001", "devpass", "My car"))
        server.addDevice("79990001122", "app1002", "devpass2", "Second car")
        // Only the first device gets a position, which is why the map has exactly one marker and
        // markers.single() can hold.
        server.positions().set("app1001", 55.7512, 37.6184)
        // Set before sign-in, so the app already has the port when it talks to the server.
        System.setProperty("connect.server.api.port", server.port().toString())
        val tab = Launcher.signIn("79990001122", "secret123") as FragmentActivity
        // Tab index 0 is the page that hosts MapFragment.
        tab.findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.select()
        Launcher.idle()

        val page = tab.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        val mapFragment = page.childFragmentManager.fragments.filterIsInstance<SupportMapFragment>().single()
        var map: GoogleMap? = null
        // The callback runs only when the main looper is idled, so map is still null until the
        // idle that follows.
        mapFragment.getMapAsync { map = it }
        Launcher.idle(3)
        // The mark comes with its address bubble open: the first tap closes it, the next opens it and the car's sheet.
        val mark = map!!.markers.single()
        assertTrue(map!!.clickMarker(mark))
        Launcher.idle(3)
        // After the first tap, which only closes the open address bubble, no sheet exists yet.
        assertTrue(mapFragment.childFragmentManager.fragments.none { it is SheetDialogFragment })
        assertTrue(map!!.clickMarker(mark))
        Launcher.idle()

        // The sheet is a child of the SupportMapFragment's own manager, and the car content is
        // nested one level deeper, in the sheet's child manager.
        val sheet = mapFragment.childFragmentManager.fragments.filterIsInstance<SheetDialogFragment>().single()
        val carSheet = sheet.childFragmentManager.fragments.filterIsInstance<ChangingCarDataFromMapFragment>().single()
        val shown = carSheet.requireView()
        listOf(R.id.blocking_car_switch, R.id.closing_car_switch, R.id.start_or_finish_autostart_switch)
            .forEach { assertEquals(View.VISIBLE, shown.findViewById<SwitchMaterial>(it).visibility) }
        assertTrue(sheet.dialog!!.isShowing)
        // The sheet names the map's car, shows its state and its switches command it.
        assertEquals("My car", Launcher.texts(sheet.requireView()).first())
        assertTrue(shown.findViewById<SwitchMaterial>(R.id.closing_car_switch).isChecked)
        shown.findViewById<SwitchMaterial>(R.id.blocking_car_switch).performClick()
        Launcher.idle()
        // The block switch's click must reach the server's Car model.
        assertTrue(car.blocked)
        // Without the autostart module the car refuses the start, and the switch goes back off.
        car.autostartInstalled = false
        shown.findViewById<SwitchMaterial>(R.id.start_or_finish_autostart_switch).performClick()
        Launcher.idle()
        // The negated OR passes only if the engine stayed off and the switch returned to
        // unchecked.
        assertFalse(car.engineOn || shown.findViewById<SwitchMaterial>(R.id.start_or_finish_autostart_switch).isChecked)
    }

    @Test
    fun bluetoothShowsItsOnboardingOnlyTheFirstTime() {
        // No server is started here; the path from the sign-in screen to the Bluetooth screen
        // needs no sign-in.
        val login = Launcher.run().last().activity
        fun openBluetooth(): FragmentActivity {
            login.findViewById<View>(R.id.bluetooth_tool).performClick()
            Launcher.idle(5)
            // The click only records the started intent, so the Bluetooth activity is built from
            // it by hand.
            return Robolectric.buildActivity(BluetoothActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
                .also { Launcher.idle(5) }
        }
        fun FragmentActivity.shown() = supportFragmentManager.findFragmentById(R.id.fragmentContainerView)

        val first = openBluetooth()
        assertTrue(first.shown().toString(), first.shown() is OnboardingFragment)
        // Finishing the first activity makes the second opening a new activity, so whatever
        // records that onboarding was seen must outlive it.
        first.finish()
        Launcher.idle(2)
        val second = openBluetooth()
        assertTrue(second.shown().toString(), second.shown() is BluetoothScannerFragment)
    }
}
