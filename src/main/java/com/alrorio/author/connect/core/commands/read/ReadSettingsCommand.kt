/*
 * Builds the bytes of the read-settings command. The requested setting ids, in list order, become
 * one byte array through LongArrayToUInt32ByteArray, which is handed to the base class's
 * toByteArray.
 */
package com.alrorio.author.connect.core.commands.read

import com.alrorio.author.connect.core.commands.AuthorCommand
import com.alrorio.author.connect.core.commands.AuthorCommandCode
import com.alrorio.author.connect.core.unsigned.LongArrayToUInt32ByteArray

class ReadSettingsCommand(id: Long = 0L, private val settingIds: List<Long>) : AuthorCommand(id, AuthorCommandCode.CC_READ_SETTINGS) {
    /**
     * Lazy, so the mapper is built only when toByteArray first runs.
     */
    private val longArrayToUInt32ByteArray: LongArrayToUInt32ByteArray by lazy { LongArrayToUInt32ByteArray() }
    override fun toByteArray(): ByteArray {
        return super.toByteArray(longArrayToUInt32ByteArray.map(settingIds.toLongArray()), false)
    }
}
