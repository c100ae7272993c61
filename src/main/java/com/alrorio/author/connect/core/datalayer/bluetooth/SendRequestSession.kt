/*
 * Bundles one outgoing request with its session UUID, target MAC, listen mode and answer receiver.
 */
package com.alrorio.author.connect.core.datalayer.bluetooth

import alarm.protocol.OutputMode
import java.util.UUID

data class SendRequestSession(
    val uuid: UUID,
    val mac: String,
    val request: RawDataRepresentable,
    val listenType: OutputMode,
    val receiver: BluetoothGatewayImpl.AnswerReceiver
)
