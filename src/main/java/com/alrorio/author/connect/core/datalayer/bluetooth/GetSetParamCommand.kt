/*
 * Shared contract for parameter commands: receiver, parameter code, optional data, command code
 * and revision.
 */
package com.alrorio.author.connect.core.datalayer.bluetooth

interface GetSetParamCommand : RawDataRepresentable {
    val receiver: Byte
    val parameter: UShort
    val data: ByteArray?
    val transceiver: Byte
    val commandCode: Byte
    val revision: ParamCommandRevision
}
