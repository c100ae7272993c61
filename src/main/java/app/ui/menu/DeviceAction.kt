/*
 * Two device actions: DETERMINE_DEVICE_SAVED and DELETE_DEVICE.
 */
package app.ui.menu

enum class DeviceAction {
    DETERMINE_DEVICE_SAVED, DELETE_DEVICE
}
