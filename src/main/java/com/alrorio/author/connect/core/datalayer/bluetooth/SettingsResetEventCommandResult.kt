/*
 * Reads the first byte of a response's data and reports success only when it equals the SUCCESS
 * code 0x01; empty data or any other byte gives false.
 */
package com.alrorio.author.connect.core.datalayer.bluetooth

import alarm.protocol.BasicMessage

class SettingsResetEventCommandResult(response : BasicMessage) {

    private val resultCode : Result? = response.data.firstOrNull()?.toByte()?.let { dataResult ->
        Result.values().firstOrNull { it.code == dataResult }
    }

    val isSuccess: Boolean = resultCode == Result.SUCCESS

    private enum class Result(val code: Byte) {
        SUCCESS(0x01)
    }
}
