package device

/**
 * Builds the processor that supplies the security device's name for event texts whose resource
 * string has a placeholder for it.
 */
class DeviceNameProcessorBuilder {

    fun build(): DeviceNameProcessor = DeviceNameProcessor(GENERIC_DEVICE_NAME)

    private companion object {
        /**
         * A generic name; no product name is written into the texts.
         */
        const val GENERIC_DEVICE_NAME = "immobilizer"
    }
}

class DeviceNameProcessor(private val deviceName: String) {

    fun process(): String = deviceName
}
