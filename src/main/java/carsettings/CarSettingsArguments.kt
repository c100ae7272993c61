/*
 * Car name and device string bundled as a Parcelable so they can be passed in an Android Bundle.
 */
package carsettings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CarSettingsArguments(
    val carName: String,
    val device: String,
): Parcelable
