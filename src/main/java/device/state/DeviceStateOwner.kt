/*
 * Callbacks that a DeviceState drives: the owner names its device and performs UI and connection
 * actions, and transitionTo lets one state hand control to another.
 */
package device.state

import app.model.Variant
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

interface DeviceStateOwner {
    val device: Variant

    fun showProgress()

    fun hideProgress()

    fun hideIglaPanel()

    fun hideAutostartPanel()

    fun transitionTo(state: DeviceState)

    fun startAutostart()

    fun stopAutostart()

    fun disableIgla()

    fun startPairing()

    fun cancelPairing()

    fun hideIglaSwitch()

    fun setStatusText(text: OptionalText)

    fun disconnect()
}
