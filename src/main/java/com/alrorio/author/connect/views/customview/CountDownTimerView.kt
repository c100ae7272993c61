/*
 * Shows "prefix time suffix" with the time and suffix drawn in one color. Assigning time or the
 * color rebuilds the text. The prefix and suffix setters only store their strings, so they show up
 * on the next rebuild. The color and the prefix are read from the view's attributes when it is
 * created.
 */
package com.alrorio.author.connect.views.customview

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.alrorio.author.connect.R
import com.google.android.material.textview.MaterialTextView

import app.attrs.AttrIds

import kotlin.time.Duration

class CountDownTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : MaterialTextView(context, attrs) {

    private var timeColor = ContextCompat.getColor(context, R.color.white)
        set(value) {
            field = value
            updateText()
        }

    var time = Duration.ZERO
        set(value) {
            field = value
            updateText()
        }

    private var prefixText: String = ""
    private var suffixText: String = ""

    /**
     * Neither setter redraws. A new prefix or suffix appears only when time is next assigned.
     */
    fun setPrefixText(text: String) {
        prefixText = text
    }

    fun setSuffixText(text: String) {
        suffixText = text
    }

    init {
        loadAttributes(attrs)
    }

    private fun loadAttributes(attrs: AttributeSet) {
        context.theme.obtainStyledAttributes(attrs, AttrIds.countDownTimerView, 0, 0).apply {
            try {
                // Attribute index 2 is the time color and index 0 is the prefix. The color setter
                // rebuilds the text at once, before the prefix is read, so the prefix from XML
                // shows only after the next time assignment.
                timeColor = getColor(2, timeColor)
                prefixText = getString(0) ?: ""
            } finally {
                recycle()
            }
        }
    }

    private fun updateText() {
        val textTime = time.toString()
        // Example: prefix "Ends in", a time of 90 s and suffix "left" give "Ends in 1m 30s left".
        // The span starts at 7 + 1 = 8, the "1" of the time. With an empty prefix the span starts
        // at 1, after the leading space.
        val textToShow = "$prefixText $textTime $suffixText"
        SpannableString(textToShow).apply {
            // Only the time and the suffix are drawn in the time color
            val color = ForegroundColorSpan(timeColor)
            setSpan(color, prefixText.length + 1, textToShow.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = this
        }
    }
}
