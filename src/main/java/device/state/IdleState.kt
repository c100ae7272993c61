/*
 * Starting state that moves straight on to ProgressState once entered.
 */
package device.state

class IdleState : DeviceState() {
    override fun enter(stateOwner: DeviceStateOwner) {
        super.enter(stateOwner)
        stateOwner.transitionTo(ProgressState())
    }
}
