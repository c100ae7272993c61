/*
 * A LinearLayoutCompat that inflates the car_selector layout into itself and exposes a car title
 * text and a state button whose background drawable callers swap.
 */
package com.alrorio.author.connect.views.customview.multiaccount.selector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.alrorio.author.connect.R

class MultiAccountCarSelector(
    context: Context,
    attributeSet: AttributeSet
): LinearLayoutCompat(
    context,
    attributeSet
) {

    init {
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.car_selector, this)
    }

    /**
     * Looked up on each access without a null check, so these ids must exist in car_selector.
     */
    private val carTitleView: AppCompatTextView
        get() = findViewById(R.id.title_device)
    private val state: AppCompatImageButton
        get() = findViewById(R.id.state)

    fun getCarTitle(): String {
        return carTitleView.text.toString()
    }

    fun setCarTitle(value: String) {
        carTitleView.text = value
    }

    /**
     * Sets the background, not the image, so the drawable is stretched to the button's bounds.
     */
    fun setStateDrawable(@DrawableRes resId: Int) {
        state.setBackgroundResource(resId)
    }
}
