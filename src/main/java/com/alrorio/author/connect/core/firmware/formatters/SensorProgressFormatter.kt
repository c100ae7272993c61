/*
 * Converts in both directions between a slider position and the raw value a given firmware band
 * expects.
 */
package com.alrorio.author.connect.core.firmware.formatters

import com.alrorio.author.connect.core.firmware.FirmwareVersionsRanges

interface SensorProgressFormatter {

    fun dataFromPosition(position: Int, firmwareVersion: FirmwareVersionsRanges): Int
    fun positionFromData(data: Int, firmwareVersion: FirmwareVersionsRanges): Int

}
