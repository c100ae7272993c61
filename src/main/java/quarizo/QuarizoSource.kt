package quarizo

import io.reactivex.Observable
import app.device5.NotifierEvent

interface QuarizoSource {
    /**
     * Returns every quarizo known to the device with the given MAC, as notifier events.
     */
    fun readKeyfobs(mac: String): Observable<Array<NotifierEvent>>
}
