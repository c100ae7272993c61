/*
 * Keeps one current state per device variant, with Alpha in the secondary slot and Zero in the
 * primary one; both start as IdleState, and DeviceState.enter writes them.
 */
package device.state

import app.model.Variant

object DeviceStateMachine {

    private var primaryState: DeviceState = IdleState()
    private var secondaryState: DeviceState = IdleState()

    fun currentState(device: Variant): DeviceState = when (device) {
        is Variant.Alpha -> secondaryState
        is Variant.Zero -> primaryState
    }

    fun setState(device: Variant, state: DeviceState) {
        when (device) {
            is Variant.Alpha -> secondaryState = state
            is Variant.Zero -> primaryState = state
        }
    }
}
