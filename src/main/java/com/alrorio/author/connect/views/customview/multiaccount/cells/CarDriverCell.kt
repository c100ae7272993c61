/*
 * Row view with a start icon, a description text and a clickable end icon, all inflated from one
 * layout into itself. From XML, the icons and text come from styled attributes. When created in
 * code, as CarDriversExpandableCell does for each row, they come from the public setters.
 */
package com.alrorio.author.connect.views.customview.multiaccount.cells

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.attrs.AttrIds
import com.alrorio.author.connect.R

class CarDriverCell : LinearLayoutCompat {

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    /**
     * Inflation must come before reading attributes, because applying them writes into the
     * inflated child views.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        inflateLayout()
        applyAttributes(attributeSet = attributeSet)
    }

    private fun invokeAction(action: () -> Unit, view: View) {
        action.invoke()
    }

    private fun applyAttributes(attributeSet: AttributeSet) {
        context.theme.obtainStyledAttributes(
            attributeSet,
            AttrIds.carDriverCell,
            0,
            0
        ).apply {
            try {
                // Within the carDriverCell array, index 2 is the start icon, 1 the end icon and 0
                // the description. A resource id of 0 means the attribute is absent, so that
                // setter is skipped.
                val iconDrawable: Int = getResourceId(2, 0)
                if (iconDrawable != 0) {
                    setStartIconDrawable(iconDrawable)
                }
                val endIconDrawableRes: Int = getResourceId(1, 0)
                if (endIconDrawableRes != 0) {
                    setEndIconDrawable(endIconDrawableRes)
                }
                text = getString(0) ?: ""
            } catch (exception: Exception) {
                // An error is printed and whatever was applied before it stays. recycle still runs
                // in every case.
                exception.printStackTrace()
            } finally {
                recycle()
            }
        }
    }

    private fun inflateLayout() {
        LayoutInflater
            .from(context)
            .inflate(R.layout.customview_car_setting, this)
    }

    /**
     * Child views are looked up on every access and required to exist, so using them before
     * inflation throws.
     */
    private val startIconView: AppCompatImageView
        get() = requireNotNull(findViewById<AppCompatImageView>(R.id.start_icon))

    fun setStartIconDrawable(drawable: Int) {
        startIconView.setImageResource(drawable)
    }

    private val endIconView: AppCompatImageView
        get() = requireNotNull(findViewById<AppCompatImageView>(R.id.end_icon))

    fun setEndIconDrawable(drawable: Int) {
        endIconView.setImageResource(drawable)
    }

    private val descriptionView: AppCompatTextView
        get() = requireNotNull(findViewById<AppCompatTextView>(R.id.description))

    /**
     * Reads and writes go straight to the description view, so the value always matches what is on
     * screen.
     */
    var text: String
        set(value) {
            descriptionView.text = value
        }
        get() = descriptionView.text.toString()

    /**
     * Only the end icon reacts to clicks, and each call replaces the previous listener.
     */
    fun setOnEndIconClickListener(action: () -> Unit) {
        endIconView.setOnClickListener {
            invokeAction(action, it)
        }
    }

    private companion object
}
