/*
 * Encoded exactly like GsmGetParamCommand, with the same command code and the wrapped command's
 * raw data as payload.
 */
package com.alrorio.author.connect.core.commands

import com.alrorio.author.connect.core.datalayer.bluetooth.GetSetParamCommand

class GsmSetParamCommand(id: Long = 0L, private val cmd: GetSetParamCommand) : AuthorCommand(id, AuthorCommandCode.CC_GET_SET_PARAM) {

    override fun toByteArray(): ByteArray {
        return super.toByteArray(cmd.toRawData(), false)
    }

}
