package device.state

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

/**
 * State in which the autostart mode is off; the action moves to the progress state and starts
 * autostart.
 */
class AutostartOffState : DeviceState() {

    /**
     * Transition happens first; startAutostart then runs through the owner still held here.
     */
    override fun onAction() {
        owner?.transitionTo(ProgressState())
        owner?.startAutostart()
    }

    override fun enter(stateOwner: DeviceStateOwner) {
        super.enter(stateOwner)
        stateOwner.hideAutostartPanel()
        stateOwner.hideProgress()
        stateOwner.hideIglaSwitch()
        stateOwner.hideIglaPanel()
        // Status text is set last, after all panels are hidden.
        stateOwner.setStatusText(OptionalText.StringId(R.string.set_but_autostart_off2))
    }

    override fun exit() {
        // Read before super.exit clears owner; reversing these lines would skip stopAutostart.
        owner?.stopAutostart()
        super.exit()
    }
}
