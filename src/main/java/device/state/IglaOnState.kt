/*
 * On entry it hides progress and the switch, calls disableIgla and shows the on status text; the
 * action asks the owner to cancel pairing.
 */
package device.state

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

/**
 * State in which the igla mode is on.
 */
class IglaOnState : DeviceState() {

    override fun onAction() {
        owner?.cancelPairing()
    }

    override fun enter(stateOwner: DeviceStateOwner) {
        super.enter(stateOwner)
        stateOwner.hideProgress()
        stateOwner.hideIglaSwitch()
        stateOwner.disableIgla()
        stateOwner.setStatusText(OptionalText.StringId(R.string.set_but_igla_on))
    }
}
