/*
 * Gathers date, text, dimension and dialog-width helpers behind one object. Each helper forwards
 * to an extension or top-level function. The @JvmStatic ones can be called from Java as
 * BitUtils.dp(...) and the like.
 */
package app.helpers

import androidx.fragment.app.DialogFragment
import java.util.Date

/**
 * Callers reach the helpers of BitUtils.kt through this object.
 */
object BitUtils {

    /** The number's digits and '#' marks, without its formatting. */
    fun normalize(number: String): String = number.filter { it.isDigit() || it == '#' }

    fun isToday(date: Date): Boolean = date.isDateToday()

    fun isYesterday(date: Date): Boolean = date.isYesterday()

    fun indicesOf(text: String, word: String): List<Int> = text.findAllOccurrences(word)

    /** [value] dp in pixels. */
    @JvmStatic
    fun dp(value: Int): Int = dpToPx(value)

    /** [value] without its fraction, as an Int (values past Int's range are clamped). */
    @JvmStatic
    fun toInt(value: Double): Int = value.toInt()

    /**
     * percentage goes unchanged to the fragment's setWidthPercent extension.
     */
    @JvmStatic
    fun applyDialogLayout(fragment: DialogFragment, percentage: Int) = fragment.setWidthPercent(percentage)
}
