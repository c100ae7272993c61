/*
 * Row view that inflates a fixed layout into itself and shows a title, which comes from a styled
 * XML attribute or from setTitle. Both constructors inflate first, because setTitle looks the
 * title view up among the inflated children.
 */
package com.alrorio.author.connect.views.customview.items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.attrs.AttrIds
import com.alrorio.author.connect.R
import logging.ErrorLogger

class SimpleInfoItem : LinearLayoutCompat {

    /**
     * Items created in code skip attribute reading, so callers fill the title through setTitle.
     */
    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        inflateLayout()
        applyTitleAttributes(attributeSet = attributeSet)
    }

    private fun applyTitleAttributes(attributeSet: AttributeSet, defStyle: Int = 0) {
        context.theme.obtainStyledAttributes(
            attributeSet,
            AttrIds.simpleInfoItem,
            defStyle,
            0
        ).apply {
            // A failure while reading or setting the title is logged rather than thrown, so
            // inflating the surrounding layout goes on.
            try {
                val titleValue: String? = getString(0)
                // A missing attribute leaves the title empty.
                setTitle(text = titleValue ?: "")
            } catch (exception: Exception) {
                ErrorLogger.log(exception)
            }
        }
    }

    private fun inflateLayout() {
        View.inflate(context, R.layout.simple_info_item, this)
    }

    /**
     * Looks the title view up on every call, so it works only after the layout has been inflated.
     */
    fun setTitle(text: String) {
        findViewById<AppCompatTextView>(R.id.title_simple_info).text = text
    }
}
