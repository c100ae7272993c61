/*
 * Interval settings, each with a value range and a title string, that derive the number of slider
 * ticks from that range.
 */
package app.settings2

import androidx.annotation.StringRes
import com.alrorio.author.connect.R

enum class TickSetting {

    COORD_UPDATE_RANGE {
        override val range: IntRange = IntRange(1, 60)
        override val titleRes: Int = R.string.fixing_coordinate
        private val tickCount = calculateTickCount(range)
    },
    DATA_REFRESH_RATE_RANGE {
        private val step = 1
        override val range: IntRange = IntRange(1, 60)
        override val titleRes: Int = R.string.accumulation_of_coordinates
        private val tickCount = calculateTickCount(range)
    };

    abstract val range: IntRange

    @get:StringRes
    abstract val titleRes: Int

    protected fun calculateTickCount(
        range: IntRange,
        step: Int = 1
    ): Int {
        // Counts both ends of the range inclusively: for 1..60 with step 1, (60 - 1) / 1 + 1 = 60
        // ticks.
        return (range.last - range.first) / step + 1
    }
}
