/*
 * Declares the Bluetooth operations the data layer runs against a device named by its address
 * string: connecting, sending raw UART frames and protocol parameter, status and event commands,
 * reading or writing characteristics by UUID, and disconnecting. Each request returns an RxJava
 * Single carrying one reply or an error.
 */
package com.alrorio.author.connect.core.datalayer.bluetooth

import alarm.protocol.BasicMessage
import alarm.protocol.DataHolder
import alarm.protocol.DeviceAddress
import alarm.protocol.ParameterId
import alarm.protocol.Response2
import alarm.protocol.SystemCommand
import java.util.UUID
import io.reactivex.Single

interface BluetoothGateway {

    /**
     * Being a Single, it can signal at most one loss of connection.
     */
    val connectionLostEmitter: Single<Unit>

    fun connectToDevice(address: String): Single<Unit>

    fun sendRawUartCommand(command: RawDataRepresentable, address: String): Single<ByteArray>

    fun sendGetParamCommand(command: GetSetParamCommand, address: String): Single<Response2>

    fun sendSetParamCommand(command: GetSetParamCommand, address: String): Single<Response2>

    fun sendGetStatusCommand(command: GetSetParamCommand, address: String): Single<DataHolder>

    fun sendSetEvent(address: String, deviceAddress: DeviceAddress, systemCommand: SystemCommand, data: ByteArray): Single<BasicMessage>

    fun sendReadParameterCommand(address: String, deviceAddress: DeviceAddress, parameterId: ParameterId): Single<Response2>

    fun sendWriteParameterCommand(address: String, deviceAddress: DeviceAddress, parameterId: ParameterId, data: ByteArray): Single<Response2>

    fun readCharacteristic(address: String, characteristicUuid: UUID): Single<ByteArray>

    fun writeCharacteristic(address: String, characteristicUuid: UUID, data: ByteArray): Single<ByteArray>

    /**
     * Unlike every other operation here it returns nothing, so callers get no completion or error
     * signal from it.
     */
    fun disconnectFromDevice(address: String)
}
