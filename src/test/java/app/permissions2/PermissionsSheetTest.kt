/*
 * Drives the Bluetooth scanner from the sign-in screen with both Bluetooth runtime permissions
 * denied, checks the permissions sheet it opens, then grants them through the sheet's button and
 * waits for the scan to list the device. The helper places the device in range and denies the
 * permissions before the launcher runs. It then follows the started intent into a
 * BluetoothActivity held in `controller` and returns the sheet's dialog. The test reuses
 * `controller` to pause and resume that screen the way the system prompt would.
 */
package app.permissions2

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.FragmentActivity
import bledevice.AlarmDevice
import com.alrorio.author.connect.R
import com.alrorio.author.connect.features.bluetooth.BluetoothActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.AlarmInRange
import start.Launcher

/**
 * The Bluetooth scanner, opened from the sign-in screen without the Bluetooth permissions, lists the
 * missing ones in the permissions sheet; granted from its button, the sheet closes and the scan finds the device.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionsSheetTest {

    private val alarm = AlarmDevice("00:11:22:33:44:55", "igla-x", 1, 2)
        .characteristic(AlarmDevice.FIRMWARE_REVISION, *"7.4.0".toByteArray())

    private fun texts(activity: Activity) = Launcher.texts(activity.window.decorView)

    /**
     * Polls `what` up to `tenths` rounds and idles one step only while it is false; it never fails
     * by itself, so every wait is followed by an assertion.
     */
    private fun waitFor(tenths: Int = 150, what: () -> Boolean) = repeat(tenths) { if (!what()) Launcher.idle(1) }

    private val app get() = RuntimeEnvironment.getApplication()
    private val bluetoothPermissions = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    /**
     * Kept so the test can pause and resume this same screen after the grant.
     */
    private lateinit var controller: ActivityController<BluetoothActivity>
    private lateinit var bluetooth: FragmentActivity

    /**
     * Null until the sheet has been added, which the safe calls in the wait below rely on.
     */
    private fun sheet() = bluetooth.supportFragmentManager.fragments.filterIsInstance<PermissionsBottomSheet>().firstOrNull()

    /** The device in range with Bluetooth and location on, but the Bluetooth permissions not granted. */
    private fun openScannerWithoutBluetoothPermissions(): Dialog {
        AlarmInRange.place(alarm)
        // Denied before the launcher runs, so the scanner finds them missing on its first check.
        shadowOf(app).denyPermissions(*bluetoothPermissions)

        // From the sign-in screen's Bluetooth link through the onboarding to the scanner.
        val login = Launcher.run().last().activity
        login.findViewById<View>(R.id.bluetooth_tool).performClick()
        Launcher.idle(5)
        // Robolectric only records the intent the click started; building the activity from that
        // intent brings up the screen it names.
        controller = Robolectric.buildActivity(BluetoothActivity::class.java, shadowOf(login).nextStartedActivity).setup()
        bluetooth = controller.get()
        Launcher.idle(5)
        bluetooth.findViewById<View>(R.id.to_scan).performClick()
        waitFor { sheet()?.dialog?.isShowing == true }
        // Throws here if the sheet never showed during the wait.
        return sheet()!!.requireDialog()
    }

    @Test
    fun missingBluetoothPermissionsShowTheSheetAndGrantingThemGoesOnWithTheScan() {
        val dialog = openScannerWithoutBluetoothPermissions()
        assertTrue(dialog.isShowing)
        // Title, then one cell per item (its view id is its position): Bluetooth waits to be turned on, location is
        // already allowed.
        assertEquals("Application access", Launcher.texts(dialog.window!!.decorView).first())
        val cells = (0..1).map { Launcher.texts(dialog.findViewById(it)) }
        assertEquals(listOf("Bluetooth" to "Turn on", "Location" to "Enabled"), cells.map { it.first() to it.last() })
        // The serial's absence shows the scan has not listed the device while the permissions are
        // missing; the list of texts is the failure message.
        assertTrue(texts(bluetooth).toString(), "S/N: 0102" !in texts(bluetooth))

        // Its button asks Android for both Bluetooth permissions; the user allows them in the system's prompt,
        // which pauses the screen and resumes it when it closes.
        dialog.findViewById<View>(0).findViewById<View>(R.id.activation_button).performClick()
        // lastRequestedPermission holds only the latest request, so both permissions must have
        // been asked for in one request.
        assertEquals(bluetoothPermissions.toList(), shadowOf(bluetooth).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(app).grantPermissions(*bluetoothPermissions)
        controller.pause().resume()

        // Both cells read "Enabled" now; the sheet closes and the scanner lists the device.
        waitFor { !dialog.isShowing && "S/N: 0102" in texts(bluetooth) }
        // The closed dialog's views can still be read, so its cells are checked after the wait.
        assertEquals(listOf("Enabled", "Enabled"), (0..1).map { Launcher.texts(dialog.findViewById(it)).last() })
        assertTrue(!dialog.isShowing)
        assertTrue(texts(bluetooth).toString(), "S/N: 0102" in texts(bluetooth))
    }

}
