/*
 * Parses a device reply to a write-settings command into a success flag: the first byte must equal
 * the write-settings command code, and the second byte is compared with the success result code.
 * Any mismatch or parse error is logged and yields a failed reply instead of being thrown.
 */
package com.alrorio.author.connect.core.commands.write

import com.alrorio.author.connect.core.CommandResult
import com.alrorio.author.connect.core.Unsigned
import com.alrorio.author.connect.core.commands.AuthorCommandCode
import com.alrorio.author.connect.core.commands.AuthorReply
import com.alrorio.author.connect.core.rest.RestResult
import timber.log.Timber

class WriteSettingReply private constructor(val isSuccess: Boolean) : AuthorReply() {
    override fun getSpecificResult(): CommandResult? {
        throw UnsupportedOperationException("Not implemented by this kind of reply")
    }

    companion object {
        @JvmStatic
        fun from(resultResponse: ByteArray): WriteSettingReply {
            return try {
                // An empty array makes first() throw and a one-byte array fails at index 1, so
                // both end in the catch below.
                val data = resultResponse.toList()
                val command = Unsigned.getUnsignedByte(data.first())

                if (AuthorCommandCode.CC_WRITE_SETTINGS.value != command) {
                    throw Exception("Ошибка: command code == $command")
                }

                val success = Unsigned.getUnsignedByte(data[1]) == RestResult.RR_SUCCESS.value
                WriteSettingReply(success)
            } catch (e: Exception) {
                Timber.e(e)
                WriteSettingReply(false)
            }
        }
    }
}
