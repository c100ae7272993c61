package bluetooth

import jj.u_2

/**
 * Connector for ble-device of different types.
 */
interface DeviceConnector {
    /**
     * Establishes bluetooth connection with device by [mac];
     *
     * @return object that will finish when operation is complete.
     */
    fun connect(mac: String): u_2<Unit>
}
