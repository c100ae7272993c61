/*
 * Converts tilt slider positions with an offset of one, except in the 7.7 to 7.8 band, where both
 * directions return 0 whatever the input.
 */
package com.alrorio.author.connect.core.firmware.formatters

import com.alrorio.author.connect.core.firmware.FirmwareVersionsRanges

object TiltSensorFormatter : SensorProgressFormatter {
    override fun dataFromPosition(position: Int, firmwareVersion: FirmwareVersionsRanges): Int = when (firmwareVersion) {
        FirmwareVersionsRanges.VERSION_7_DOT_2_OR_LESS,
        FirmwareVersionsRanges.VERSION_7_DOT_3_TO_7_DOT_6,
        FirmwareVersionsRanges.VERSION_7_9_OR_HIGHER -> position + 1
        // Any position yields 0 here, which fits isTiltSensorAvailable being false for this band.
        FirmwareVersionsRanges.VERSION_7_DOT_7_TO_7_DOT_8 -> 0
    }

    override fun positionFromData(data: Int, firmwareVersion: FirmwareVersionsRanges): Int = when (firmwareVersion) {
        FirmwareVersionsRanges.VERSION_7_DOT_2_OR_LESS,
        FirmwareVersionsRanges.VERSION_7_DOT_3_TO_7_DOT_6,
        FirmwareVersionsRanges.VERSION_7_9_OR_HIGHER -> data - 1
        // Any data yields position 0, so a round trip in this band always ends at 0.
        FirmwareVersionsRanges.VERSION_7_DOT_7_TO_7_DOT_8 -> 0
    }

}
