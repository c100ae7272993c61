/*
 * The failure dialog calls back through this listener, and each method answers one of its two
 * choices.
 */
package firmware.actions

/**
 * What the firmware update failure dialog (firmware.dialog.FirmwareUpdateFailDialog) offers after a
 * failed update: try the update again, or update over SMS instead.
 */
interface FirmwareUpdateActions {
    fun onRepeat()
    fun onUpdateWithSms()
}
