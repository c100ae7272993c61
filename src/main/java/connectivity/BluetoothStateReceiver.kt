/*
 * Reports whether Bluetooth is usable to a callback, once on request and again on each adapter
 * state broadcast. resolveAsync stores the callback, registers this receiver and pushes the
 * current state; onReceive maps later broadcasts to ENABLED or NOT_ENABLED; show unregisters the
 * receiver, so it has to come after resolveAsync on the same context or Android throws.
 */
package connectivity

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.permissions.PermissionItem
import deeplink.DeepLinkTarget
import kotlin.properties.Delegates
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * @property changeAction - A method that will be called when the receiver receives a change in the device's Bluetooth state
 */
@Parcelize
class BluetoothStateReceiver : BroadcastReceiver(), DeepLinkTarget {
    /**
     * Set only by resolveAsync and skipped when parceling, so reading it before that call, or on
     * an instance restored from a parcel, throws IllegalStateException.
     */
    @IgnoredOnParcel
    private var changeAction: (PermissionItem.PermissionState) -> Unit by Delegates.notNull()

    private fun getCurrentState(context: Context): PermissionItem.PermissionState {
        val bluetoothManager: BluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        // ENABLED needs both the adapter on and every required permission granted; an adapter that
        // is on but lacks a grant reports NOT_ENABLED.
        val isEnabled = bluetoothManager.adapter.isEnabled && hasPermissions(context)
        return if (isEnabled) PermissionItem.PermissionState.ENABLED else PermissionItem.PermissionState.NOT_ENABLED
    }

    /**
     * From API 31 (S) scanning and connecting need runtime grants; older levels need none here.
     */
    private fun getRequiredPermissions(): Set<String> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            emptySet()
        }
    }

    private fun hasPermissions(context: Context): Boolean {
        // On an empty set all() returns true, so below API 31 this check always passes.
        return getRequiredPermissions().all { permission ->
            ContextCompat.checkSelfPermission(
                context,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    override fun resolveAsync(context: Context, updateAction: (PermissionItem.PermissionState) -> Unit) {
        changeAction = updateAction
        context.registerReceiver(this, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        // Reports the current state immediately; later changes arrive through onReceive.
        updateAction.invoke(getCurrentState(context))
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
            // A missing extra yields ERROR, which matches no branch, so no callback fires;
            // TURNING_ON already counts as NOT_ENABLED until STATE_ON arrives.
            when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                BluetoothAdapter.STATE_OFF,
                BluetoothAdapter.STATE_TURNING_OFF,
                BluetoothAdapter.STATE_TURNING_ON -> changeAction.invoke(PermissionItem.PermissionState.NOT_ENABLED)
                BluetoothAdapter.STATE_ON -> changeAction.invoke(PermissionItem.PermissionState.ENABLED)
            }
        }
    }

    override fun show(context: Context) {
        context.unregisterReceiver(this)
    }
}
