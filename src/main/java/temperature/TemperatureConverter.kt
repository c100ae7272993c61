/*
 * Scales by ten, rounds with Math.round and scales back. For example, 21.25 becomes 212.5, then
 * 213, then 21.3.
 */
package temperature

/**
 * Turns a temperature reading (degrees Celsius) into the value shown in the top menu: rounded to
 * one decimal place.
 */
object TemperatureConverter {
    @JvmStatic
    fun convert(value: Double): Double = Math.round(value * 10.0) / 10.0
}
