/*
 * Reports whether GPS location can be used, combining the fine-location grant with the GPS
 * provider state, to a callback given to resolveAsync. resolveAsync stores the callback, registers
 * for provider-change broadcasts and reports once; each later broadcast re-reads the GPS provider;
 * show unregisters the receiver.
 */
package connectivity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import app.permissions.PermissionItem
import com.alrorio.author.connect.application.ConnectApplication
import deeplink.DeepLinkTarget
import kotlin.properties.Delegates
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * @property changeAction - A method that will be called when the receiver receives a change in the device's location state
 */
@Parcelize
class LocationStateReceiver : BroadcastReceiver(), DeepLinkTarget {
    /**
     * Looked up once when the instance is constructed and excluded from the parcel.
     */
    @IgnoredOnParcel
    private val locationManager: LocationManager =
        ConnectApplication.requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @IgnoredOnParcel
    private var changeAction: (PermissionItem.PermissionState) -> Unit by Delegates.notNull()

    // True when the fine location permission has not been granted
    private fun hasLocationPermission(context: Context): Boolean =
        (ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED)

    /**
     * A missing grant wins: without it the result is NOT_ENABLED even with GPS on; with it,
     * isEnabled true gives ENABLED and false gives NOT_ENABLED.
     */
    private fun updateState(
        isEnabled: Boolean,
        context: Context
    ) {
        if (hasLocationPermission(context)) {
            changeAction.invoke(PermissionItem.PermissionState.NOT_ENABLED)
        } else if (isEnabled) {
            changeAction.invoke(PermissionItem.PermissionState.ENABLED)
        } else {
            changeAction.invoke(PermissionItem.PermissionState.NOT_ENABLED)
        }
    }

    override fun resolveAsync(context: Context, updateAction: (PermissionItem.PermissionState) -> Unit) {
        changeAction = updateAction
        context.registerReceiver(this, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
        // Reports once immediately; later updates come through onReceive.
        updateState(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER), context)
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
            // Re-reads GPS status instead of using intent extras, so a change to any provider
            // triggers a recheck of both GPS and the grant.
            updateState(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER), context)
        }
    }

    override fun show(context: Context) {
        context.unregisterReceiver(this)
    }
}
