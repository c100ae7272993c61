/*
 * Two command kinds, each with a label string; fromIndex maps a stored position to a kind.
 */
package app.settings2

import androidx.annotation.StringRes
import com.alrorio.author.connect.R

enum class CommandKind {
    CAN_COMMAND {
        override val labelRes: Int = R.string.can_command
    },
    ANALOG_OUTPUT {
        override val labelRes: Int = R.string.analog_output
    };

    @get:StringRes
    abstract val labelRes: Int

    companion object CommandKindFactory {
        fun fromIndex(index: Int): CommandKind {
            return try {
                entries[index]
            } catch (exception: IndexOutOfBoundsException) {
                CAN_COMMAND
            }
        }
    }
}
