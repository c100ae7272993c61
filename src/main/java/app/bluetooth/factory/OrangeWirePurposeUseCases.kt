/*
 * Contract to set and read the OrangeWireType of the device at mac, each as a Single.
 */
package app.bluetooth.factory

import io.reactivex.Single
import settings2.OrangeWireType

interface OrangeWirePurposeUseCases {

    fun setAntiCarJackMode(mac: String, mode: OrangeWireType): Single<OrangeWireType>
    fun getAntiCarJackMode(mac: String): Single<OrangeWireType>

}
