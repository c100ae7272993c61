package app.device2

import app.device5.NotifierEvent
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Reads and writes the quarizo authentication threshold, and streams quarizo notifier events.
 */
interface QuarizoThresholdGateway {
    /**
     * The value is sent as a single byte.
     */
    fun writeAuthThreshold(mac: String, value: Int): Single<Unit>
    fun readAuthThreshold(mac: String): Single<Int>
    fun observeEvents(mac: String): Observable<Array<NotifierEvent>>
}
