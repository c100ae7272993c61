/*
 * Startup modes with a value string; fromValue maps an ordinal back to a mode.
 */
package app.settings2

import androidx.annotation.StringRes
import com.alrorio.author.connect.R

enum class StartupMode(@get:StringRes val valueRes: Int) {
    DEFAULT(R.string.default_value),
    IGLA(R.string.igla_value),
    AUTOSTART(R.string.autostart_value);


    companion object StartupModeFactory {
        /**
         * Matches by ordinal, so 2 gives AUTOSTART, while any unmatched value, such as 7, gives
         * DEFAULT.
         */
        fun fromValue(value: Int): StartupMode = when (value) {
            IGLA.ordinal -> IGLA
            AUTOSTART.ordinal -> AUTOSTART
            else -> DEFAULT
        }
    }
}
