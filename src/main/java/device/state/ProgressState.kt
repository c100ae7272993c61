/*
 * Busy state: on entry it shows progress, starts autostart and sets the status text to an empty
 * string.
 */
package device.state

import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

class ProgressState : DeviceState() {
    override fun enter(stateOwner: DeviceStateOwner) {
        super.enter(stateOwner)
        stateOwner.showProgress()
        stateOwner.startAutostart()
        stateOwner.setStatusText(OptionalText.StringValue(""))
    }
}
