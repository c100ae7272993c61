/*
 * Switch state, with loading and error besides on and off.
 */
package app.device5

enum class OptionState {
    ON, OFF, LOADING, ERROR;

    companion object OptionStateCompanion {

        fun fromBoolean(value: Boolean) = if (value) ON else OFF
    }
}
