/*
 * A text view styled as a counter chip that shows "part/full" and rewrites its text whenever
 * either number is assigned.
 */
package com.alrorio.author.connect.views.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import com.alrorio.author.connect.R

class PartOfFullChipTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = R.style.CounterChipTextViewStyle
) : AppCompatTextView(ContextThemeWrapper(context, defStyle), attrs, defStyle) {

    companion object {
    }

    var part: Int = 0
        set(value) {
            field = value
            updateText()
        }
    var full: Int = 0
        set(value) {
            field = value
            updateText()
        }

    private fun updateText() {
        // For example, part 3 and full 10 show "3/10". No text is set until one of the two setters
        // runs.
        text = "$part/$full"
    }
}
