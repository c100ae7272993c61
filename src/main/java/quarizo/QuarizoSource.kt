package quarizo

import jj.n_2
import notifier.NotifierEvent

interface QuarizoSource {
    /**
     * Returns every quarizo known to the device with the given MAC, as notifier events.
     */
    fun readKeyfobs(mac: String): n_2<Array<NotifierEvent>>
}
