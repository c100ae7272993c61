package app.device2

/**
 * Service-mode access to a device, over Bluetooth (DeviceParamController) or MQTT
 * (device.pairing.ServiceModeUseCaseImpl). No caller uses an operation of it yet, so it declares
 * none.
 */
interface ServiceModeUseCase
