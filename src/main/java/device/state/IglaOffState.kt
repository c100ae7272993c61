/*
 * On entry it hides progress, the switch and the autostart panel and shows the off status text;
 * the action asks the owner to start pairing.
 */
package device.state

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

/**
 * State in which the igla mode is off.
 */
class IglaOffState : DeviceState() {
    override fun onAction() {
        // Does nothing once exit has cleared owner.
        owner?.startPairing()
    }

    override fun enter(stateOwner: DeviceStateOwner) {
        super.enter(stateOwner)
        stateOwner.hideProgress()
        stateOwner.hideIglaSwitch()
        stateOwner.hideAutostartPanel()
        stateOwner.setStatusText(OptionalText.StringId(R.string.set_but_igla_off))
    }
}
