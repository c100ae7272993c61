package bluetooth

import io.reactivex.Single

/**
 * Connector for ble-device of different types.
 */
interface DeviceConnector {
    /**
     * Establishes bluetooth connection with device by [mac];
     *
     * @return object that will finish when operation is complete.
     */
    fun connect(mac: String): Single<Unit>
}
