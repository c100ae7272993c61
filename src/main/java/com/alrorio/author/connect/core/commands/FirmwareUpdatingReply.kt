/*
 * Parses the reply to a firmware update command: a command code byte that must match
 * CC_UPDATE_FIRMWARE, then a status byte. Parsing never throws; any failure is logged and yields
 * an unsuccessful NACK reply.
 */
package com.alrorio.author.connect.core.commands

import com.alrorio.author.connect.core.CommandResult
import com.alrorio.author.connect.core.Unsigned
import timber.log.Timber

class FirmwareUpdatingReply private constructor(
        val isSuccess: Boolean,
        val status: Status
) : AuthorReply() {

    enum class Status(val code: Int) {

        ACK(0x00),

        INVALID_ARG(0xF0),

        BUSY(0xF2),

        NACK(0xFF)

    }

    override fun getSpecificResult(): CommandResult {
        throw UnsupportedOperationException("Not implemented by this kind of reply")
    }

    companion object {

        @JvmStatic
        fun from(resultResponse: ByteArray): FirmwareUpdatingReply {
            // With fewer than two bytes, removeFirst throws, and control lands in the fallback
            // below.
            try {
                val lst = resultResponse.toMutableList()
                val commandCode = Unsigned.getUnsignedByte(lst.removeFirst())
                if (AuthorCommandCode.CC_UPDATE_FIRMWARE.value != commandCode) {
                    throw Exception("Ошибка: command code == $commandCode")
                }
                val status = Unsigned.getUnsignedByte(lst.removeFirst())
                // BUSY also counts as success, so a status byte of 0xF2 gives isSuccess true with
                // status BUSY. An unknown code is reported as NACK with isSuccess false.
                val success = status == Status.ACK.code || status == Status.BUSY.code
                return FirmwareUpdatingReply(
                        success,
                        Status.values().find { it.code == status } ?: Status.NACK
                )
            } catch (e: Exception) {
                Timber.e(e)
            }
            return FirmwareUpdatingReply(false, Status.NACK)
        }

    }

}
