/*
 * Converts weak shock slider positions to device values and back, using a linear scale before 7.9
 * and an offset of one from 7.9 on.
 */
package com.alrorio.author.connect.core.firmware.formatters

import com.alrorio.author.connect.core.firmware.FirmwareVersionsRanges

object WeakBlowSensorFormatter : SensorProgressFormatter {
    // older firmware stores the value in steps of 6 starting at 180
    override fun dataFromPosition(position: Int, firmwareVersion: FirmwareVersionsRanges): Int = when (firmwareVersion) {
        // Example: position 2 gives 2 * 6 + 180 = 192.
        FirmwareVersionsRanges.VERSION_7_DOT_2_OR_LESS,
        FirmwareVersionsRanges.VERSION_7_DOT_3_TO_7_DOT_6,
        FirmwareVersionsRanges.VERSION_7_DOT_7_TO_7_DOT_8 -> position * 6 + 180
        FirmwareVersionsRanges.VERSION_7_9_OR_HIGHER -> position + 1
    }

    override fun positionFromData(data: Int, firmwareVersion: FirmwareVersionsRanges): Int = when (firmwareVersion) {
        // Integer division drops remainders, so data 195 gives (195 - 180) / 6 = 2, the same
        // position as 192.
        FirmwareVersionsRanges.VERSION_7_DOT_2_OR_LESS,
        FirmwareVersionsRanges.VERSION_7_DOT_3_TO_7_DOT_6,
        FirmwareVersionsRanges.VERSION_7_DOT_7_TO_7_DOT_8 -> (data - 180) / 6
        // Example: data 1 gives position 0, the inverse of position + 1.
        FirmwareVersionsRanges.VERSION_7_9_OR_HIGHER -> data - 1
    }

}
