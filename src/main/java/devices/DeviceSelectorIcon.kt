/*
 * Maps each device selector state (collapsed, expanded and disclosure) to a drawable resource, and
 * icon returns that stored resource id unchanged.
 */
package devices

import androidx.annotation.DrawableRes
import com.alrorio.author.connect.R

enum class DeviceSelectorIcon(@DrawableRes val iconRes: Int) {
    COLLAPSED(iconRes = R.drawable.vector_device_selector_collapsed),
    EXPANDED(iconRes = R.drawable.vector_device_selector_expanded),
    DISCLOSURE(iconRes = R.drawable.vector_device_checked);

    /** The drawable shown for this state. */
    val icon: Int
        @DrawableRes get() = iconRes
}
