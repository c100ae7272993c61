/*
 * Polls a device once per second for its connected keyfobs and turns each response into an array
 * of notifier events. One status command is built and resent each time the previous send
 * completes. The response data is cut into 4-byte entries that are parsed one by one.
 */
package quarizo

import app.bluetooth.settings.SessionManager2
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import io.reactivex.Observable
import app.device5.NotifierEvent
import java.util.concurrent.TimeUnit

class QuarizoListReader(
	private val gateway: BluetoothGateway,
	private val sessionManager: SessionManager2
) : QuarizoSource {
	private val commandFactory = DeviceParamCommandFactory()

	override fun readKeyfobs(mac: String): Observable<Array<NotifierEvent>> {
		val command = commandFactory.buildConnectedKeyfobsInfo()

		return gateway.sendGetStatusCommand(command, mac)
			.repeatWhen { it.delay(1, TimeUnit.SECONDS) }
			.map { response ->
				val result = arrayListOf<NotifierEvent>()

				// Each quarizo entry takes 4 bytes of the response data
				for (data in response.data.asList().chunked(4)) {
					val quarizoData = NotifierEvent.parse(data.toByteArray())

					// Entries that parse to null are dropped, so the array can be shorter than the
					// entry count. For 10 data bytes, the chunks are 4, 4 and 2 bytes, and the
					// short last one is still parsed.
					quarizoData?.let { result += quarizoData }
				}

				result.toTypedArray()
			}
			.toObservable()
	}
}
