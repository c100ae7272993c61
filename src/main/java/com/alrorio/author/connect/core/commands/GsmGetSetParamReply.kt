/*
 * Splits a get/set parameter reply into a command code, a result code and a group message parsed
 * from the bytes after the first two. All of this happens in the constructor, so data under two
 * bytes fails on creation.
 */
package com.alrorio.author.connect.core.commands

import com.alrorio.author.connect.core.CommandResult
import alarm.protocol.FrameParser
import alarm.protocol.ResultCode

class GsmGetSetParamReply(data: ByteArray) : AuthorReply() {

    private val commandCode: Byte = data[ReplyLayout.COMMAND_CODE.position]

    private val commandResult: ResultCode? = ResultCode.fromByte(data[ReplyLayout.RESULT.position])

    val reply: FrameParser.FrameGroupMessage = FrameParser().parseGroupMessage(
            data.copyOfRange(ReplyLayout.REPLY.position, data.size)
    )

    /**
     * Only a SUCCESS result maps to GET_SET_PARAM_RECEIVED; anything else throws.
     */
    override fun getSpecificResult(): CommandResult {
        if (commandResult != ResultCode.SUCCESS) {
            throw IllegalStateException("Cannot determine command result for arg ${result.toInt()}")
        }
        return CommandResult.GET_SET_PARAM_RECEIVED
    }

    override fun result(): Short {
        // The mask keeps the low eight bits, so a code of -16 comes back as 240; a null result
        // throws.
        return commandResult?.let { (it.code.toShort().toInt() and 0xff).toShort() }
                ?: throw IllegalStateException("Cannot determine command result for arg ${result.toInt()}")
    }

    private enum class ReplyLayout(val position: Int) {

        COMMAND_CODE(0),

        RESULT(Byte.SIZE_BYTES),

        REPLY(2 * Byte.SIZE_BYTES);

    }

}
