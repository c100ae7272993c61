/*
 * Exposes the gateway's connection-lost Single unchanged, without wrapping or caching it.
 */
package bluetooth

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import io.reactivex.Single

class BluetoothConnectionLostSource(
    private val gateway: BluetoothGateway,
) : ConnectionLostSource {

    override fun observeConnectionLost(): Single<Unit> = gateway.connectionLostEmitter
}
