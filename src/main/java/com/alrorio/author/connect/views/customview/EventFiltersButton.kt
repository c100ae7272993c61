/*
 * An image button that shows a filters icon with a badge or one without, chosen by badgeDisplayed.
 * Init sets the no-badge icon, replacing any image given in XML.
 */
package com.alrorio.author.connect.views.customview

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageButton

import com.alrorio.author.connect.R

class EventFiltersButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    /**
     * Each assignment resets the image resource, even when the value is unchanged.
     */
    var badgeDisplayed = false
        set(value) {
            field = value
            updateIcon()
        }

    init {
        updateIcon()
    }

    private fun updateIcon() {
        val resId = if (badgeDisplayed) R.drawable.ic_filters_with_badge else R.drawable.ic_filters_no_badge
        setImageResource(resId)
    }
}
