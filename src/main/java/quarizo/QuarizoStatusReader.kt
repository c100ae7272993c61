package quarizo

import app.codec.BleUuid
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import io.reactivex.Observable
import io.reactivex.Single
import app.device5.DeviceKind
import app.device5.NotifierEvent
import java.util.concurrent.TimeUnit

class QuarizoStatusReader(private val gateway: BluetoothGateway) : QuarizoSource {
	companion object

	private data class QuarizoParametersBuffer(
		val index: Int,
		val rssi: Int,
		val batteryLevel: Int? = null,
		val type: DeviceKind? = null
	)

	override fun readKeyfobs(mac: String): Observable<Array<NotifierEvent>> {
		return readQuarizoParameters(0, mac)
			.repeatWhen { completed -> completed.delay(1, TimeUnit.SECONDS) }
			.toObservable()
	}

	// Selects the quarizo slot, then reads its RSSI, type and battery level one after another
	private fun readQuarizoParameters(index: Int, mac: String): Single<Array<NotifierEvent>> {
		// Only slot 0 is ever selected here, so at most one quarizo is reported. The slot write
		// must finish before the reads, or they would return another slot's values.
		return gateway.writeCharacteristic(mac, BleUuid.QUARIZO_INDEX.toUuid(), byteArrayOf(index.toByte()))
			.flatMap<QuarizoParametersBuffer> {
				gateway.readCharacteristic(mac, BleUuid.QUARIZO_RSSI.toUuid())
					.map { data -> QuarizoParametersBuffer(index, data.first().toInt()) }
			}
			.flatMap { buffer ->
				gateway.readCharacteristic(mac, BleUuid.QUARIZO_TYPE.toUuid())
					.map { data -> buffer.copy(type = DeviceKind.fromCode(data[0])) }
			}
			.flatMap { buffer ->
				gateway.readCharacteristic(mac, BleUuid.QUARIZO_BATTERY_LEVEL.toUuid())
					.map { data -> buffer.copy(batteryLevel = data.first().toInt()) }
			}
			.map { buffer -> arrayOf(NotifierEvent(buffer.rssi, buffer.index, buffer.batteryLevel, buffer.type)) }
	}
}
