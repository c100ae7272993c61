package app.device.param

import alarm.protocol.Response2
import alarm.protocol.TenthsValue

/**
 * Decodes the voltage from a get reply through TenthsValue.
 */
internal object EngineStartVoltageReader : Function1<Response2, Double> {
    override fun invoke(response: Response2): Double = TenthsValue(response).value
}
