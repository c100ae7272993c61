/*
 * An image view that shows one of five signal icons. Callers pass either a level directly or an
 * RSSI value, which fixed ranges map to levels 1–4.
 */
package com.alrorio.author.connect.views.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.alrorio.author.connect.R

class SignalStrengthView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

    companion object {
        private val strongRange = IntRange(-30, 0)
        private val mediumRange = IntRange(-60, -31)
        private val weakRange = IntRange(-90, -61)
    }

    /**
     * For example, -45 falls in the medium range and gives 3. Values of -91 or lower, positive
     * values and null all give 1.
     */
    fun setSignalBtRssi(rssi: Int?) {
        val level = when {
            rssi in strongRange -> 4
            rssi in mediumRange -> 3
            rssi in weakRange -> 2
            else -> 1
        }
        setSignalDirectly(level)
    }

    /**
     * Any level outside 1–4 shows the 0 icon. setSignalBtRssi never produces 0.
     */
    fun setSignalDirectly(level: Int) {
        setImageResource(when(level) {
            1 -> R.drawable.ic_signal_1
            2 -> R.drawable.ic_signal_2
            3 -> R.drawable.ic_signal_3
            4 -> R.drawable.ic_signal_4
            else -> R.drawable.ic_signal_0
        })
    }
}
