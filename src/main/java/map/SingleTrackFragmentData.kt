package map

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the track list hands to [SingleTrackFragment]: the track's id, its name and whether it is
 * a favourite (isActive).
 */
@Parcelize
data class SingleTrackFragmentData(
    val trackId: Int?,
    val trackName: String?,
    val isActive: Boolean?,
) : Parcelable
