/*
 * Parses a read-settings reply into a list of ReadSettingResult entries. from checks the leading
 * command byte, then walks the rest as repeated records. Each record holds a result code, a
 * four-byte id, a one-byte length and that many parameter bytes. Parsing errors are logged, and
 * any entries already parsed are kept.
 */
package com.alrorio.author.connect.core.commands.read

import com.alrorio.author.connect.core.CommandResult
import com.alrorio.author.connect.core.Unsigned
import com.alrorio.author.connect.core.commands.AuthorCommandCode
import com.alrorio.author.connect.core.commands.AuthorReply
import com.alrorio.author.connect.core.unsigned.IntFromByteListToLong
import logging.ErrorLogger

class ReadSettingsReply private constructor(
        val settings: List<ReadSettingResult>
    ) : AuthorReply() {

    companion object {

        private const val UINT32_SIZE = 4
        private val EMPTY_REPLY = ReadSettingsReply(listOf())

        @JvmStatic
        fun from(resultResponse: ByteArray): ReadSettingsReply {
            val settings = mutableListOf<ReadSettingResult>()
            try {
                val commandByte = Unsigned.getUnsignedByte(resultResponse.first())
                // Any other command code yields the shared empty reply. An empty array makes
                // first() throw, which the catch also turns into the empty reply.
                if (commandByte != AuthorCommandCode.CC_READ_SETTINGS.value) return EMPTY_REPLY;

                var tail = resultResponse.toList().drop(1).toMutableList()

                val intFromByteListMapper = IntFromByteListToLong()

                while (tail.any()) {
                    val resultCode = Unsigned.getUnsignedByte(tail.first())
                    tail = tail.drop(1).toMutableList()
                    val id = intFromByteListMapper.map(tail.take(UINT32_SIZE).toByteArray())
                    tail = tail.drop(UINT32_SIZE).toMutableList()

                    val paramSize = Unsigned.getUnsignedByte(tail.first())
                    tail = tail.drop(1).toMutableList()
                    // A zero-length record adds no entry, so settings with empty parameters are
                    // left out of the result.
                    if (paramSize == 0) continue

                    val param = tail.take(paramSize).toByteArray()
                    tail = tail.drop(paramSize).toMutableList()
                    settings.add(ReadSettingResult(resultCode, id, param))
                }

                return ReadSettingsReply(settings)
            } catch (e: Exception) {
                ErrorLogger.e(e)
                // An exception part-way, such as first() on an empty tail, still returns the
                // entries parsed before it.
                return if (settings.isEmpty()) EMPTY_REPLY else ReadSettingsReply(settings)
            }
        }
    }

    override fun getSpecificResult(): CommandResult {
        throw UnsupportedOperationException("Not implemented by this kind of reply")
    }
}
