/*
 * Wraps a string in a spannable and makes each place where the link text appears clickable.
 */
package app.format

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.helpers.BitUtils
import com.alrorio.author.connect.core.model.spannable.LinkedString

data class LinkedSpannableString(private val fullText: String, private val linkInsideFullText: LinkedString) {

    fun toSpannable(): SpannableStringBuilder {
        val spannableBuilder = SpannableStringBuilder()
        spannableBuilder.append(fullText)

        if (fullText.contains(linkInsideFullText.text)) {
            // Each start index found gets its own span. In "Read terms", the link "terms" starts
            // at 5 and its span covers 5 to 10.
            BitUtils.indicesOf(fullText, linkInsideFullText.text).forEach { linkStartIndex ->
                val linkEndIndex = linkStartIndex + linkInsideFullText.text.length
                val clickable = object : ClickableSpan() {
                    override fun onClick(view: View) {
                        // Drops queued input events on the view, such as a pending long click, so
                        // that only the link action runs.
                        view.cancelPendingInputEvents()
                        linkInsideFullText.linkAction()
                    }

                    override fun updateDrawState(textPaint: TextPaint) {
                        super.updateDrawState(textPaint)
                        textPaint.color = linkInsideFullText.linkColor
                        textPaint.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        // Bold link color with no underline replaces the default link look.
                        textPaint.isUnderlineText = false
                    }
                }
                // Exclusive-exclusive means text typed at either edge does not join the link span.
                spannableBuilder.setSpan(clickable, linkStartIndex, linkEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        return spannableBuilder
    }
}
