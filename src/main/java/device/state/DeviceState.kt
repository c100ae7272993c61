/*
 * Base of the closed set of per-device states: enter records this state for its device, binds the
 * owner and disconnects; exit unbinds the owner.
 */
package device.state

import logging.ErrorLogger

sealed class DeviceState {

    protected var owner: DeviceStateOwner? = null
        private set

    open fun onAction() {}

    open fun enter(stateOwner: DeviceStateOwner) {
        ErrorLogger.log("Enter state ${stateOwner.device} - ${this::class.java.simpleName}")
        DeviceStateMachine.setState(stateOwner.device, this)
        owner = stateOwner
        stateOwner.disconnect()
    }

    open fun exit() {
        owner = null
    }
}
