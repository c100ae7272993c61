/*
 * Parcelable marker for five stateless singletons, so any of them can be written to a Parcel, such
 * as saved state.
 */
package state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

interface State : Parcelable {

    @Parcelize
    object ReadyState : State

    @Parcelize
    object ConnectedState : State

    @Parcelize
    object PausedState : State

    @Parcelize
    object DoneState : State

    @Parcelize
    object ErrorState : State
}
