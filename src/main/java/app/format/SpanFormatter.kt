/*
 * Joins colored text pieces, in array order, into one spannable string, with each piece keeping
 * its own color.
 */
package app.format

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.alrorio.author.connect.core.model.spannable.ColoredString

object SpanFormatter {
    fun build(arrayColoredString: Array<ColoredString>): SpannableStringBuilder {
        val spannableBuilder = SpannableStringBuilder()

        for (coloredString in arrayColoredString) {
            val text = coloredString.text
            val coloredSpannable = SpannableStringBuilder(text)
            // The span covers the whole piece. Appending it keeps the span at its new offset, so
            // red "ab" then blue "cd" gives red 0 to 2 and blue 2 to 4.
            coloredSpannable.setSpan(
                ForegroundColorSpan(coloredString.color),
                0,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableBuilder.append(coloredSpannable)
        }

        // An empty array gives an empty builder.
        return spannableBuilder
    }
}
