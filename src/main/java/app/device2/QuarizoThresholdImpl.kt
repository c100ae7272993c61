/*
 * Implements the quarizo threshold gateway with BLE characteristic reads and writes on one
 * characteristic, and takes events from a source chosen per device. The threshold travels as a
 * single byte: writing keeps only the Int's low byte, and reading turns the response's first byte
 * back into an Int.
 */
package app.device2

import app.codec.BleUuid
import app.device5.NotifierEvent
import quarizo.QuarizoSourceSelector
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import io.reactivex.Observable
import io.reactivex.Single

internal class QuarizoThresholdImpl(
    private val gateway: BluetoothGateway,
    private val notifierFactory: QuarizoSourceSelector
) : QuarizoThresholdGateway {

    /**
     * value.toByte() keeps the low eight bits, so 300 is sent as 44; the write's response bytes
     * are ignored and the Single completes with Unit.
     */
    override fun writeAuthThreshold(mac: String, value: Int): Single<Unit> =
        gateway.writeCharacteristic(mac, BleUuid.QUARIZO_AUTH_THRESHOLD.toUuid(), byteArrayOf(value.toByte()))
            .flatMap { ThresholdWriteResult(it) }

    override fun readAuthThreshold(mac: String): Single<Int> =
        gateway.readCharacteristic(mac, BleUuid.QUARIZO_AUTH_THRESHOLD.toUuid()).map(ThresholdParser)

    /**
     * A source is picked for this mac on each call, then keyfob readings are streamed from it.
     */
    override fun observeEvents(mac: String): Observable<Array<NotifierEvent>> =
        notifierFactory.selectSource(mac).readKeyfobs(mac)

    private object ThresholdParser : (ByteArray) -> Int {
        // first() throws on an empty response, which fails the Single; toInt() sign-extends, so a
        // stored 200 reads back as -56.
        override fun invoke(response: ByteArray): Int = response.first().toInt()
    }

    private object ThresholdWriteResult : (ByteArray) -> Single<Unit> {
        override fun invoke(it: ByteArray): Single<Unit> =
            Single.just(Unit)
    }
}
