/*
 * Turns a four-byte device model field, or a known model name, into one of three device families
 * and reports the family's display name through toString. Both constructors finish by setting the
 * single deviceFamily value, which callers compare against the ATLAS and COMPASS names.
 */
package com.alrorio.author.connect.core.commands.helpers

import java.io.Serializable

class DeviceModel: Serializable {

    companion object {
        const val ATLAS = "Atlas"
        const val COMPASS = "Compass"
        const val IGLA_X = "IGLA X"

        /**
         * Only arrays of exactly this length are parsed, and of the four bytes only indexes 2 and
         * 3 are read, as the model and family markers.
         */
        private const val DATA_SIZE = 4

        private const val NOT_AVAILABLE = "n/a"
        private const val NOT_AVAILABLE_MARKER: UByte = 0u

        private const val COMMON_MODEL_MARKER: UByte = 1u

        private const val FAMILY_ATLAS_MARKER: UByte = 1u
        private const val FAMILY_COMPASS_MARKER: UByte = 0xFFu
    }

    private var deviceFamily: DeviceFamily

    constructor (deviceModelBytes: ByteArray?) {
        deviceFamily = if (deviceModelBytes == null ||
            deviceModelBytes.size != DATA_SIZE) {
            DeviceFamily.Unknown()

        } else {
            parseDeviceFamily(deviceModelBytes[2], deviceModelBytes[3])
        }
    }

    /**
     * Delegating with null first sets Unknown, and the name then replaces it; IGLA_X has no case
     * here, so it also gives Unknown.
     */
    constructor (modelName: String) : this(null as ByteArray?) {
        deviceFamily = when (modelName) {
            ATLAS -> DeviceFamily.Atlas()
            COMPASS -> DeviceFamily.Compass()
            else -> DeviceFamily.Unknown()
        }
    }

    private fun parseDeviceFamily(model: Byte, family: Byte): DeviceFamily {
        if (model.toUByte() != COMMON_MODEL_MARKER) {
            return DeviceFamily.Unknown()
        }
        // Bytes are compared unsigned, so a family byte of -1 matches 0xFF: bytes 1 and 0xFF at
        // indexes 2 and 3 give Compass, bytes 1 and 1 give Atlas, and any model byte but 1 gives
        // Unknown.
        return when (family.toUByte()) {
            FAMILY_ATLAS_MARKER -> DeviceFamily.Atlas()
            FAMILY_COMPASS_MARKER -> DeviceFamily.Compass()
            else -> DeviceFamily.Unknown()
        }
    }

    /**
     * Unknown prints as "n/a".
     */
    override fun toString(): String = deviceFamily.name

    private sealed class DeviceFamily(val name: String, val model: UByte, val family: UByte) : Serializable {
        class Atlas : DeviceFamily(ATLAS, COMMON_MODEL_MARKER, FAMILY_ATLAS_MARKER)
        class Compass : DeviceFamily(COMPASS, COMMON_MODEL_MARKER, FAMILY_COMPASS_MARKER)
        class Unknown : DeviceFamily(NOT_AVAILABLE, NOT_AVAILABLE_MARKER, NOT_AVAILABLE_MARKER)
    }
}
