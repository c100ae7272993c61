/*
 * Expandable group made of a header CarDriverCell above a container that holds one CarDriverCell
 * per string. setItems raises the header, rebuilds the rows only when the list has changed, and
 * shows the container. hideContainer hides the container and flattens the header. Clicking a row's
 * end icon reports that row's index to the callback passed with the list.
 */
package com.alrorio.author.connect.views.customview.multiaccount.group

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import app.attrs.AttrIds
import app.ui.view.ViewUtils
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.util.ScreenUtil
import com.alrorio.author.connect.views.customview.multiaccount.cells.CarDriverCell

class CarDriversExpandableCell : LinearLayoutCompat {

    private val screenUtil = ScreenUtil()

    /**
     * Only the attribute constructor is declared, so creating this view from code also needs an
     * AttributeSet.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        inflateLayout()
        applyAttributes(attributeSet = attributeSet)
    }

    private val carSettingView: CarDriverCell
        get() = requireNotNull(findViewById<CarDriverCell>(R.id.car_setting))

    private val containerView: LinearLayoutCompat
        get() = requireNotNull(findViewById<LinearLayoutCompat>(R.id.container))

    /**
     * The last list that was rendered. setItems compares against it to skip rebuilding identical
     * rows. It starts empty, so a first call with an empty list builds nothing.
     */
    private var items: List<String> = emptyList()

    private fun invokeAction(action: () -> Unit, view: View) {
        action.invoke()
    }

    private fun applyAttributes(attributeSet: AttributeSet) {
        context.theme.obtainStyledAttributes(
            attributeSet,
            AttrIds.carDriversExpandableCell,
            0,
            0
        ).apply {
            try {
                // In the carDriversExpandableCell array, index 2 is the header's start icon and 0
                // its text. Index 1 is not read, so the header's end icon is set only through
                // setEndIconDrawable.
                val iconDrawable: Int = getResourceId(2, 0)
                if (iconDrawable != 0) {
                    carSettingView.setStartIconDrawable(iconDrawable)
                }
                carSettingView.text = getString(0) ?: ""
            } catch (exception: Exception) {
                exception.printStackTrace()
            } finally {
                recycle()
            }
        }
    }

    private fun inflateLayout() {
        LayoutInflater
            .from(context)
            .inflate(R.layout.customview_car_setting_with_spinner, this)
    }

    fun setEndIconDrawable(drawable: Int) {
        carSettingView.setEndIconDrawable(drawable)
    }

    fun setOnCarSettingClickListener(action: () -> Unit) {
        // The whole header is clickable, unlike CarDriverCell's own listener, which covers only
        // its end icon.
        carSettingView.setOnClickListener {
            invokeAction(action, it)
        }
    }

    fun hideContainer() {
        ViewUtils.setVisible(
            view = containerView,
            isVisible = false
        )
        // Zero elevation flattens the header while the group is collapsed. setItems raises it to
        // 10dp again.
        ViewCompat.setElevation(carSettingView, 0f)
    }

    fun setItems(items: List<String>, action: (Int) -> Unit) {
        ViewCompat.setElevation(carSettingView, screenUtil.dpToPx(10f))
        // List equality alone decides, comparing the strings in order, and the size check only
        // short-circuits it. Example: [A,B] followed by [A,B] skips the rebuild but still shows
        // the container, while [A,B] followed by [B,A] rebuilds.
        if (items.size != this.items.size || items != this.items) {
            containerView.removeAllViews()
            // One params object is shared by all rows, giving each a 5dp top margin.
            val layoutParams: LinearLayout.LayoutParams = LinearLayoutCompat.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = screenUtil.dpToPx(5f).toInt()
            }
            items.forEachIndexed { index: Int, value: String ->
                CarDriverCell(
                    context = context
                ).apply {
                    setEndIconDrawable(R.drawable.vector_gear)
                    setStartIconDrawable(R.drawable.vector_driver)
                    text = value
                    // Adding at index keeps the view order equal to the list order, so the index
                    // reported for a click matches the row's position in items.
                    containerView.addView(
                        this,
                        index,
                        layoutParams
                    )
                    // The lambda captures the loop index, so a later click reports the position
                    // from the list used when the rows were built.
                    setOnEndIconClickListener {
                        action.invoke(index)
                    }
                }
            }
            // Stored after the rebuild, so the next call compares against what is currently shown.
            this.items = items
        }
        // Runs on every call, whether or not the rows were rebuilt, so calling setItems after
        // hideContainer expands the group again.
        ViewUtils.setVisible(
            view = containerView,
            isVisible = true
        )
    }

    private companion object
}
