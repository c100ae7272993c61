/*
 * Describes the permission cards a user can be asked to grant: each card has an icon, a title, a
 * description, the runtime permission names to request, whether it is required, and a callback
 * that activates it. Each subclass passes its activationAction lambda to the base class's private
 * action and returns its own status receiver from getStatus. The receiver is built lazily and kept
 * out of the parcel.
 */
package app.permissions

import android.Manifest
import android.os.Build
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.alrorio.author.connect.R
import connectivity.BluetoothStateReceiver
import connectivity.LocationStateReceiver
import deeplink.DeepLinkTarget
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * The private action receives the same lambda that each subclass exposes as activationAction.
 */
sealed class PermissionItem(@DrawableRes val iconRes: Int,
                            @StringRes val titleRes: Int,
                            @StringRes val descriptionRes: Int,
                            private val action: () -> Unit,
                            val permissions: Set<String>,
                            val isRequired: Boolean = true) : Parcelable {
    abstract fun getStatus(): DeepLinkTarget
    abstract val activationAction: () -> Unit

    /**
     * NOT_ENABLED and NOT_GRANTED both report isGranted as false, and only ENABLED counts as
     * granted, so a caller that must tell the two apart has to compare the constant itself.
     */
    enum class PermissionState(private val granted: Boolean) {
        ENABLED(true),
        NOT_ENABLED(false),
        NOT_GRANTED(false);

        fun isGranted(): Boolean = granted
    }

    /**
     * Below Android 12 (API S, 31) the Bluetooth card asks for no runtime permissions and is
     * optional. From API 31 onward it needs BLUETOOTH_SCAN and BLUETOOTH_CONNECT and is required.
     */
    @Parcelize
    data class Bluetooth(override val activationAction: () -> Unit)
        : PermissionItem(
            iconRes = R.drawable.vector_bluetooth_permission,
            titleRes = R.string.bluetooth_access,
            descriptionRes = R.string.bluetooth_description,
            action = activationAction,
            permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                setOf(Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT)
            } else {
                setOf()
            },
            isRequired = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // The receiver is created on the first getStatus call and is not written to the parcel, so
        // an item read back from a parcel builds a fresh receiver on demand.
        @IgnoredOnParcel
        private val statusReceiver: BluetoothStateReceiver by lazy { BluetoothStateReceiver() }

        override fun getStatus() = statusReceiver
    }

    @Parcelize
    data class Location(override val activationAction: () -> Unit)
        : PermissionItem(
            iconRes = R.drawable.vector_location_permission,
            titleRes = R.string.location_access,
            descriptionRes = R.string.location_description,
            action = activationAction,
            permissions = setOf(Manifest.permission.ACCESS_FINE_LOCATION)) {
        @IgnoredOnParcel
        private val statusReceiver: LocationStateReceiver by lazy { LocationStateReceiver() }

        override fun getStatus() = statusReceiver
    }
}
