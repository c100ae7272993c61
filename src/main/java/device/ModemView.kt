/*
 * View contract for a modem screen. It covers showing errors and progress, rendering device, modem
 * info and text, and on* hooks for modem actions such as connect, reset, start, stop and update.
 */
package device

import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.commands.modem_info.ModemSysInfo
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import mvp.BaseView

interface ModemView : BaseView {
    fun showError(errorResId: Int)
    fun showProgress()
    fun hideProgress()

    fun showDeviceInfo(label : String, address: String)
    fun onModemSelect()
    fun onModemConnect()
    fun onModemDisconnect()

    fun onModemReset()
    fun onModemRefresh()
    fun onModemStop()
    fun onModemStart()
    fun onModemUpdate()
    fun onModemVerify()
    fun showModemInfo(info: ModemSysInfo)
    fun showModemText(optionalText: OptionalText)
    /**
     * The type may be null, so implementations must still render the name when no type is known.
     */
    fun showDeviceType(type: Device.Type?, name: String)


}
