/*
 * One entry of a read-settings reply: result code, setting id, parameter bytes.
 */
package com.alrorio.author.connect.core.commands.read

data class ReadSettingResult (
    val result: Int,
    val settingId: Long,
    val settingParam: ByteArray
)
