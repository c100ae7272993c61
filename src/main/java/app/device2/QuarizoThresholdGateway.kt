package app.device2

import app.events.NotifierEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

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
