/*
 * A row with a title text and a reset button, inflated from its layout in init. The title and the
 * reset click are reached through child views found by id on each access.
 */
package com.alrorio.author.connect.views.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.LinearLayoutCompat

import com.alrorio.author.connect.R

class DateRangeIndicationView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * These getters search by id on each access, so they only work after init has inflated the
     * layout.
     */
    private val titleView: TextView
        get() = findViewById(R.id.title)

    private val resetButton: AppCompatImageButton
        get() = findViewById(R.id.reset_button)

    var title: String
        get() = titleView.text.toString()
        set(value) {
            titleView.text = value
        }

    /**
     * This replaces any listener already on the reset button.
     */
    fun setOnResetClickListener(listener: OnClickListener) {
        resetButton.setOnClickListener(listener)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.date_range_indication_view, this)
    }
}
