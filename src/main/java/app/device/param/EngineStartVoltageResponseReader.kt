package app.device.param

import alarm.protocol.Response2
import alarm.protocol.TenthsValue

/**
 * Decodes the voltage the device returns after a set.
 */
internal object EngineStartVoltageResponseReader : Function1<Response2, Double> {
    override fun invoke(response: Response2): Double = TenthsValue(response).value
}
