package args

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Arguments of the screen adding a driver to a car of the garage (also named car details by the
 * car settings screen, whose "add driver" cell opens it): the car's name.
 */
@Parcelize
data class AddingDriverScreenArgs(
    val carName: String,
    val device: String,
) : Parcelable
