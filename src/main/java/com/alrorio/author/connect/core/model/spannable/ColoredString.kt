/*
 * Pairs a piece of text with the packed ARGB color it is drawn in.
 */
package com.alrorio.author.connect.core.model.spannable

import androidx.annotation.ColorInt

data class ColoredString(
    val text: String,
    @ColorInt
    val color: Int
)
