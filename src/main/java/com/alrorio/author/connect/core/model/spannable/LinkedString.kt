/*
 * Pairs text with a click action and a color, which default to a no-op action and color 0.
 */
package com.alrorio.author.connect.core.model.spannable

import androidx.annotation.ColorInt

data class LinkedString(
    val text: String,
    val linkAction: () -> Unit = {},
    @ColorInt
    val linkColor: Int = 0
)
