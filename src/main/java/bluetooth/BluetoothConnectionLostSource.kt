package bluetooth

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import jj.u_2

class BluetoothConnectionLostSource(
    private val gateway: BluetoothGateway,
) : ConnectionLostSource {

    /**
     * Returns the gateway emitter directly without adding any mapping.
     */
    override fun observeConnectionLost(): u_2<Unit> = gateway.connectionLostEmitter
}
