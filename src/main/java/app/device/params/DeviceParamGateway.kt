package app.device.params

import jj.u_2
import alarm.protocol.OutputState

/**
 * Reads and writes sensor parameters over the MQTT command channel. Setters resolve with the value
 * the device reports back, which may differ from the requested one.
 */
interface DeviceParamGateway {

    fun getAccelerometer(deviceId: String): u_2<OutputState>

    fun getMotion(deviceId: String): u_2<Int>

    fun getStrongPunch(deviceId: String): u_2<Int>

    fun getTilt(deviceId: String): u_2<Int>

    fun getWeakPunch(deviceId: String): u_2<Int>

    /**
     * Accelerometer is an on/off OutputState, while the other parameters are single unsigned byte
     * values.
     */
    fun setAccelerometer(deviceId: String, enable: Boolean): u_2<OutputState>

    fun setMotion(deviceId: String, value: Int): u_2<Int>

    fun setStrongPunch(deviceId: String, value: Int): u_2<Int>

    fun setTilt(deviceId: String, value: Int): u_2<Int>

    fun setWeakPunch(deviceId: String, value: Int): u_2<Int>
}
