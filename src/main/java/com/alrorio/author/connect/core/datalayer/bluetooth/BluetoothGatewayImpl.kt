package com.alrorio.author.connect.core.datalayer.bluetooth

import alarm.protocol.BasicMessage
import alarm.protocol.DataHolder
import alarm.protocol.DeviceAddress
import alarm.protocol.FrameParser
import alarm.protocol.ListenRequest
import alarm.protocol.OutputMode
import alarm.protocol.Response2 as ParamResponse
import alarm.protocol.ParameterId
import alarm.protocol.PayloadParser
import alarm.protocol.SystemCommand
import app.bluetooth2.BleManager as BluetoothRepository
import app.codec.BleUuid
import app.codec.SlipFramer
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import java.util.LinkedList
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import logging.ErrorLogger

/**
 * Proxy class between the app's BLE requests and the actual BLE repository.
 *
 * Queues requests one at a time and handles UART-specific behaviour like collecting
 * NUS responses, request timeouts and reconnection.
 */
class BluetoothGatewayImpl(
    private val bluetoothRepository: BluetoothRepository,
) : BluetoothGateway {

    /**
     * Disposable for the connection to the device.
     */
    private var connectionDisposable: Disposable? = null

    /**
     * Disposable for UART TX notifications.
     */
    private var listenDisposable: Disposable? = null

    /**
     * Main disposable for request subscriptions.
     */
    private val disposable =  CompositeDisposable()

    /**
     * Disposable to cancel request timeout if data is received.
     */
    private var timeoutDisposable: Disposable? = null

    /**
     * Queue of request sessions. Send Request and wait for response to emit it.
     */
    private val requests: LinkedList<SendRequestSession> = LinkedList()

    /**
     * Provides data when [NUSResponseDataBuffer] collects all data from BLE NUS protocol.
     */
    private val nusBuffer = NUSResponseDataBuffer()

    /**
     * Set after reconnecting on a disconnect error, so that the next disconnect error
     * fails the request instead of reconnecting again. Reset when a response is received.
     */
    private var isReconnected = false

    init {
        disposable.add(nusBuffer.publisher.subscribe(
            {
                // Every completed NUS response is handed to the head of the queue, so responses
                // are matched to requests purely by order. A response that arrives with an empty
                // queue is dropped.
                synchronized(this) { requests.firstOrNull()?.let { session ->
                    timeoutDisposable?.dispose()
                    // Responses are unescaped here, the counterpart of the stuffing done in
                    // sendRequestByUart.
                    session.receiver.onAnswerReceived(SlipFramer.unescape(it))
                    requests.remove(session)
                    // A successful response ends the single-reconnect allowance, so a later
                    // disconnect may trigger one more reconnect.
                    isReconnected = false
                    checkNextRequest()
                } }
            },
            {
                ErrorLogger.log("NUSResponseDataBuffer uncaught exception")
            }
        ))
    }

    /**
     * Add request to a collection and check the list if there are more requests to maintain.
     *
     * @param request instance of [ListenRequest]
     * @return [Single]<ByteArray> with BLE response data
     */
    private fun addRequest(request: ListenRequest) : Single<ByteArray> {
        // The session is queued when this Single is subscribed, not when addRequest is called, so
        // an unsubscribed request never enters the queue. Requests come from several threads (each
        // view model subscribes on its own), so the queue is only touched under this gateway's lock.
        return Single.create { e -> synchronized(this) {
            requests.add(
                SendRequestSession(
                    request.uuid,
                    request.mac,
                    request.command,
                    request.listenType,
                    object : AnswerReceiver {
                        override fun onAnswerReceived(byteArrayResponse: ByteArray) {
                            e.onSuccess(byteArrayResponse)
                        }

                        override fun onErrorReceived(throwable: Throwable) {
                            // Only the error path checks isDisposed. Emitting onSuccess on a
                            // disposed emitter is ignored by RxJava, while an error emitted there
                            // would go to the global error handler.
                            if ( !e.isDisposed ) e.onError(throwable)
                        }
                    }
                )
            )

            // Only the request that made the queue non-empty starts processing; later ones wait
            // until the head finishes and checkNextRequest runs again.
            if (requests.size == ONLY_ONE_REQUEST) checkNextRequest()
        } }
    }

    /**
     * Check for a next request and maintain it. Requests are executed either in manual mode by
     * reading or writing a characteristic, or by writing data over the UART protocol.
     */
    @Synchronized
    private fun checkNextRequest() {
        requests.firstOrNull()?.apply {
            when (listenType) {
                OutputMode.MANUAL -> sendRequestToCharacteristic(this)
                OutputMode.UART_TX -> {
                    // Notifications are subscribed lazily on the first UART request, and again
                    // after a reconnect has cleared listenDisposable.
                    if (listenDisposable == null) listenAnswers(mac)
                    sendRequestByUart(this)
                    // The timeout starts right after the write is issued, not when the write
                    // completes.
                    startRequestTimeout(this)
                }
                else -> {}
            }
        }
    }

    /**
     * Establish BLE connection to device.
     *
     * @param macAddress target device MAC address
     * @param connectionEmitter Single result those connection process is emitting
     */
    private fun establishConnection (
        macAddress: String,
        connectionEmitter: SingleEmitter<Unit>,
    ) {
        connectionDisposable = bluetoothRepository.connect(macAddress)
            .subscribe(
                {
                    // The emitter may already be disposed when the subscriber has gone away, so it
                    // is checked before each emit.
                    if ( !connectionEmitter.isDisposed ) connectionEmitter.onSuccess(Unit)
                },
                {
                    if ( !connectionEmitter.isDisposed ) connectionEmitter.onError(it)
                    // Pending sessions are failed with the connection error and dropped.
                    synchronized(this) {
                        val pending = requests.toList()
                        requests.clear()
                        pending.forEach { session -> session.receiver.onErrorReceived(it) }
                    }
                    connectionLostCallback?.onConnectionClosed()
                    // The callback is cleared after one use, so each lost connection is reported
                    // at most once per subscription of connectionLostEmitter.
                    connectionLostCallback = null
                }
            )
    }

    /**
     * Collect all answers in UART buffer and process them.
     */
    private fun listenAnswers(mac: String) {
        listenDisposable = bluetoothRepository.observeNotifications(BleUuid.UART_TX.toUuid(), mac)
            .subscribe(
                {
                    nusBuffer.collectData(it)
                },
                {
                    // Partial data in the buffer is dropped so it cannot mix with responses after
                    // a reconnect.
                    nusBuffer.clear()
                    timeoutDisposable?.dispose()
                    processErrorForCurrentRequest(it, mac)
                }
            )
    }

    /**
     * Reconnects once on a disconnect error, otherwise passes the error to a request receiver.
     */
    @Synchronized
    private fun processErrorForCurrentRequest(e: Throwable, mac: String) {
        // Only the first disconnect triggers a reconnect; isReconnected makes a second disconnect
        // before any successful response fail the request instead.
        if (e is BleDisconnectedException
            && !isReconnected
        ) {
            bluetoothRepository.forgetConnection(mac)
            listenDisposable?.dispose()
            listenDisposable = null
            // A disposed connection disposable means the connection was closed on purpose through
            // disconnectFromDevice, so no reconnect is attempted.
            if (connectionDisposable?.isDisposed == true) {
                requests.pollFirst()?.receiver?.onErrorReceived(e)
                checkNextRequest()
                return
            }
            disposable.add(connectToDevice(mac).subscribe(
                {
                    // After reconnecting, notifications are subscribed again and the head request
                    // is resent, because the previous write may have been lost.
                    isReconnected = true
                    listenAnswers(mac)
                    checkNextRequest()
                },
                {
                    connectionLostCallback?.onConnectionClosed()
                }
            ))
        } else {
            // The error goes to the head session that is being processed, which is removed from
            // the queue here.
            requests.pollFirst()?.let {
                it.receiver.onErrorReceived(e)
                checkNextRequest()
            }
        }
    }

    /**
     * Send request by UART protocol.
     * Request data is byte-stuffed before writing.
     */
    private fun sendRequestByUart(session: SendRequestSession) {
        // The write result is ignored on success; the answer arrives later through the TX
        // notifications and nusBuffer.
        disposable.add(
            bluetoothRepository.writeCharacteristic(
                session.uuid, SlipFramer.stuff(session.request.toRawData()), session.mac
            ).subscribe(
                {},
                {
                    processErrorForCurrentRequest(it, session.mac)
                }
            )
        )
    }

    /**
     * Send request to characteristic manually.
     * It can be read or write behaviour according to request size.
     * Write changes characteristic value.
     * Read doesn't change characteristic value.
     */
    private fun sendRequestToCharacteristic(session: SendRequestSession) {
        disposable.add(
            if (session.request.toRawData().isEmpty()) {
                bluetoothRepository.readCharacteristic(session.mac, session.uuid)
                    .doFinally { synchronized(this) { requests.remove(session).also { checkNextRequest() } } }
                    .subscribe(
                        { session.receiver.onAnswerReceived(it) },
                        {
                            session.receiver.onErrorReceived(it)
                            it.printStackTrace()
                        }
                    )
            } else {
                // Manual writes are sent without stuffing, unlike UART writes.
                bluetoothRepository.writeCharacteristic(session.uuid, session.request.toRawData(), session.mac)
                    .doFinally { synchronized(this) { requests.remove(session).also { checkNextRequest() } } }
                    .subscribe(
                        { session.receiver.onAnswerReceived(it) },
                        {
                            session.receiver.onErrorReceived(it)
                            it.printStackTrace()
                        }
                    )
            }
        )
    }

    /**
     * Fails the session with [TimeoutException] if it is still pending when the timeout expires.
     */
    private fun startRequestTimeout(session: SendRequestSession) {
        // This Single never emits, so the timeout operator always fires its error after
        // REQUEST_TIMEOUT_MS (10000 ms = 10 s) unless the disposable is cancelled first.
        timeoutDisposable = Single.create<Unit> { }.timeout(
            REQUEST_TIMEOUT_MS, TimeUnit.MILLISECONDS
        ).subscribe(
            {},
            {
                // The session may already have been answered or removed, so the queue is checked
                // to avoid failing it twice.
                synchronized(this) { if (requests.contains(session)) {
                    session.receiver.onErrorReceived(TimeoutException())
                    requests.remove(session)
                    checkNextRequest()
                } }
            }
        )
    }

    override fun connectToDevice(mac: String): Single<Unit> {
        return Single.create { e ->
            establishConnection(mac, e)
        }
    }

    override fun disconnectFromDevice(mac: String) {
        // The disposable stays set but disposed, and processErrorForCurrentRequest reads that
        // state as a deliberate disconnect.
        connectionDisposable?.dispose()
        bluetoothRepository.forgetConnection(mac)
    }

    interface AnswerReceiver {
        fun onAnswerReceived(byteArrayResponse: ByteArray)
        fun onErrorReceived(throwable: Throwable)
    }

    /**
     * Emits when the connection to the device is lost.
     */
    private var connectionLostCallback: ConnectionClosedCallback? = null
    /**
     * Each subscription replaces the single shared callback, so only the most recent subscriber is
     * notified.
     */
    override val connectionLostEmitter: Single<Unit>
        get() = Single.create<Unit> { emitter ->
            connectionLostCallback = object : ConnectionClosedCallback {
                override fun onConnectionClosed() {
                    emitter.onSuccess(Unit)
                }
            }
        }.doOnDispose {
            // Disposing any subscription clears the callback, even when a newer subscription had
            // installed it.
            connectionLostCallback = null
        }

    interface ConnectionClosedCallback {
        fun onConnectionClosed()
    }

    override fun readCharacteristic(mac: String, uuid: UUID): Single<ByteArray> {
        return addRequest(
            ListenRequest(
                command = ByteArray(0).toGetParam(),
                mac = mac,
                uuid = uuid,
                listenType = OutputMode.MANUAL
            )
        )
    }

    override fun sendGetParamCommand(cmd: GetSetParamCommand, mac: String): Single<ParamResponse> {
        return addRequest(
            ListenRequest(
                command = cmd,
                mac = mac,
                uuid = BleUuid.UART_RX.toUuid(),
                listenType = OutputMode.UART_TX
            )
        ).map {
            val parser = FrameParser()

            // The revision selects the frame layout: LEGACY responses are parsed as direct
            // messages, and IGLA_X responses as group messages.
            when(cmd.revision) {
                ParamCommandRevision.LEGACY -> parser.parseDirectMessage(it)
                ParamCommandRevision.IGLA_X -> parser.parseGroupMessage(it)
            }
        }
    }

    override fun sendGetStatusCommand(cmd: GetSetParamCommand, mac: String): Single<DataHolder> {
        return addRequest(
            ListenRequest(
                command = cmd,
                mac = mac,
                uuid = BleUuid.UART_RX.toUuid(),
                listenType = OutputMode.UART_TX
            )
        ).map {
            val parser = PayloadParser()

            when(cmd.revision) {
                ParamCommandRevision.LEGACY -> parser.parseDirectPayload(it)
                ParamCommandRevision.IGLA_X -> parser.parseGroupPayload(it)
            }
        } 
    }

    override fun sendRawUartCommand(command: RawDataRepresentable, mac: String): Single<ByteArray> {
        return addRequest(
            ListenRequest(
                command = command,
                mac = mac,
                uuid = BleUuid.UART_RX.toUuid(),
                listenType = OutputMode.UART_TX
            )
        )
    }

    override fun sendReadParameterCommand(mac: String, receiver: DeviceAddress, parameter: ParameterId): Single<ParamResponse> {
        val command = LegacyGetParamCommand(receiver, parameter.code.toUShort())

        return addRequest(
            ListenRequest(
                command = command,
                mac = mac,
                uuid = BleUuid.UART_RX.toUuid(),
                listenType = OutputMode.UART_TX
            )
        ).map { FrameParser().parseDirectMessage(it) }
    }

    override fun sendSetEvent(mac: String, receiverDevice: DeviceAddress, event: SystemCommand, data: ByteArray): Single<BasicMessage> {
        val command = LegacySetEventParamCommand(receiverDevice, event, data)

        return addRequest(
            ListenRequest(
                command = command,
                mac = mac,
                uuid = BleUuid.UART_RX.toUuid(),
                listenType = OutputMode.UART_TX
            )
        ).map { BasicMessage(it) }
    }

    override fun sendSetParamCommand(cmd: GetSetParamCommand, mac: String) : Single<ParamResponse> {
        return addRequest(
            ListenRequest(
                command = cmd,
                mac = mac,
                uuid = BleUuid.UART_RX.toUuid(),
                listenType = OutputMode.UART_TX
            )
        ).map {
            val parser = FrameParser()

            when(cmd.revision) {
                ParamCommandRevision.LEGACY -> parser.parseDirectMessage(it)
                ParamCommandRevision.IGLA_X -> parser.parseGroupMessage(it)
            }
        }
    }

    override fun sendWriteParameterCommand(mac: String, receiver: DeviceAddress, parameter: ParameterId, parameterState: ByteArray): Single<ParamResponse> {
        // A write reuses the get-parameter command and passes the new state as its payload.
        val command = LegacyGetParamCommand(receiver, parameter.code.toUShort(), parameterState)

        return addRequest(
            ListenRequest(
                command = command,
                mac = mac,
                uuid = BleUuid.UART_RX.toUuid(),
                listenType = OutputMode.UART_TX
            )
        ).map { FrameParser().parseDirectMessage(it) }
    }

    override fun writeCharacteristic(mac: String, uuid: UUID, data: ByteArray): Single<ByteArray> {
        return addRequest(
            ListenRequest(
                command = data.toGetParam(), mac = mac, uuid = uuid, listenType = OutputMode.MANUAL
            )
        )
    }

    companion object {
        /**
         * A queue size of 1 right after adding means the queue was idle before.
         */
        private const val ONLY_ONE_REQUEST = 1
        private const val REQUEST_TIMEOUT_MS = 10000L
    }
}
