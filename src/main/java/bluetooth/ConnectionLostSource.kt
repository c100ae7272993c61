/*
 * Declares a Single that signals when the device connection is lost.
 */
package bluetooth

import io.reactivex.Single

interface ConnectionLostSource {

    fun observeConnectionLost(): Single<Unit>
}
