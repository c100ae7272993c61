/*
 * Maps motion sensor slider positions to device values and back, using the same offset of one for
 * every firmware band.
 */
package com.alrorio.author.connect.core.firmware.formatters

import com.alrorio.author.connect.core.firmware.FirmwareVersionsRanges

object MotionSensorFormatter : SensorProgressFormatter {
    /**
     * Example: position 0 is sent as 1, and positionFromData(1) returns 0. Every band is listed
     * and there is no else branch, so adding a band breaks compilation until it is handled here.
     */
    override fun dataFromPosition(position: Int, firmwareVersion: FirmwareVersionsRanges): Int = when (firmwareVersion) {
        FirmwareVersionsRanges.VERSION_7_DOT_2_OR_LESS,
        FirmwareVersionsRanges.VERSION_7_DOT_3_TO_7_DOT_6,
        FirmwareVersionsRanges.VERSION_7_DOT_7_TO_7_DOT_8,
        FirmwareVersionsRanges.VERSION_7_9_OR_HIGHER -> position + 1
    }

    override fun positionFromData(data: Int, firmwareVersion: FirmwareVersionsRanges): Int = when (firmwareVersion) {
        FirmwareVersionsRanges.VERSION_7_DOT_2_OR_LESS,
        FirmwareVersionsRanges.VERSION_7_DOT_3_TO_7_DOT_6,
        FirmwareVersionsRanges.VERSION_7_DOT_7_TO_7_DOT_8,
        FirmwareVersionsRanges.VERSION_7_9_OR_HIGHER -> data - 1
    }

}
