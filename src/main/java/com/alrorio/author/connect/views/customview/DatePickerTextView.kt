/*
 * A text field for picking dates, inflated from a layout, whose inner input and layout are looked
 * up by id on each access. Setting title updates the end icon: a clear icon when there is text, a
 * calendar icon otherwise. The click listener reports the matching EndIconType. The input's tint
 * follows whether its text is empty.
 */
package com.alrorio.author.connect.views.customview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.alrorio.author.connect.R
import com.alrorio.author.connect.views.customview.input.trim.TextInputWithTrimSpace
import com.google.android.material.textfield.TextInputLayout

import app.attrs.AttrIds
import app.helpers.setOnAfterTextChanged

class DatePickerTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val textInput: TextInputWithTrimSpace
        get() = findViewById(R.id.date_picker_text_input)

    private val textLayout: TextInputLayout
        get() = findViewById(R.id.date_picker_text_layout)

    private fun hasTitle(): Boolean = !title.isNullOrEmpty()

    /**
     * The getter wraps the hint in a string template, so a null hint reads back as the text
     * "null".
     */
    var hint: String?
        get() = "${textLayout.hint}"
        set(value) {
            textLayout.hint = value
        }

    var title: String?
        get() = textInput.getFormattedText()
        set(value) {
            textInput.setText(value)
            updateEndIcon()
        }

    init {
        // Inflation must come first, because the hint assignment and updateEndIcon below both look
        // up child views by id.
        LayoutInflater.from(context).inflate(R.layout.date_picker_text_view, this)

        context.theme.obtainStyledAttributes(attrs, AttrIds.datePickerTextView, 0, 0).apply {
            try {
                // Attribute index 0 is the hint. An exception is printed and skipped, leaving the
                // hint from the layout.
                hint = getString(0)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                recycle()
            }
        }
        
        updateEndIcon()

        textInput.setOnAfterTextChanged {
            // An empty text tints the input with login_text_color; any other text tints it with
            // colorPrimary.
            val res = if (it.isEmpty()) {
                R.color.login_text_color
            } else R.color.colorPrimary

            val textColor = ContextCompat.getColor(context, res)
            textInput.backgroundTintList = ColorStateList.valueOf(textColor)
        }
    }

    enum class EndIconType {
        CLEAR,
        CALENDAR
    }

    /**
     * The icon changes only through init and the title setter, while the click listener recomputes
     * its type from the current text. Text typed directly can therefore leave the icon and the
     * reported type out of step.
     */
    private fun updateEndIcon() {
        val res = if (hasTitle()) R.drawable.ic_clear_button_blue else R.drawable.ic_calendar
        textLayout.setEndIconDrawable(res)
        textLayout.setEndIconTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.login_text_color)))
    }

    fun setEndIconClickListener(action: (View, EndIconType) -> Unit) {
        // This replaces any end-icon listener set earlier.
        textLayout.setEndIconOnClickListener { v ->
            val type = if (hasTitle()) EndIconType.CLEAR else EndIconType.CALENDAR
            action(v, type)
        }
    }


    /**
     * Click listeners go to the inner text input; this frame itself gets no listener.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        textInput.setOnClickListener(l)
    }
}
