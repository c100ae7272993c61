/*
 * Counts overlapping jobs, so the bar appears on the first show and disappears only when the last
 * running job hides.
 */
package com.alrorio.author.connect.views.customview.progress

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.ContentLoadingProgressBar

class MultiJobProgressBar(context: Context, attributeSet: AttributeSet): ContentLoadingProgressBar(context, attributeSet) {

    private var activeCount = 0

    override fun hide() {
        // A hide with no job running is ignored, so the count never goes negative.
        if (activeCount > 0) {
            activeCount--
            if (activeCount == 0) {
                super.hide()
            }
        }
    }

    override fun show() {
        if (activeCount == 0) {
            super.show()
        }
        activeCount++
    }

    /** One job started: the same as [show]. */
    fun startLoading() = show()

    /** One job ended: the same as [hide]. */
    fun stopLoading() = hide()
}
