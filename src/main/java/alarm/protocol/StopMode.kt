/*
 * Stop modes with wire codes 0 to 4, each mapped to a localized title.
 */
package alarm.protocol

import android.content.Context
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.wrappers.optional_text.StringConvertible

enum class StopMode(val code: Byte): StringConvertible {
    NA(0),
    BY_TAG(1),
    DEFAULT(2),
    BY_SOFT_START(3),
    SOFT_START_TAG(4);

    override fun getString(context: Context?): String {
        val stringId = when(this) {
            NA -> R.string.autostart_stop_mode_na_title
            BY_TAG -> R.string.autostart_stop_mode_by_tag_title
            DEFAULT -> R.string.autostart_stop_mode_default_title
            BY_SOFT_START -> R.string.autostart_stop_mode_by_soft_start_title
            SOFT_START_TAG -> R.string.autostart_stop_mode_soft_start_tag_title
        }
        // Without a context, the title is an empty string.
        return context?.getString(stringId) ?: ""
    }
}
