/*
 * A LinearLayout row with a title and a value text view taken from one inflated layout. Its title
 * and value properties store the text and write it into those views. setValue carries a different
 * JVM name because the value property's own setter already has that signature.
 */
package com.alrorio.author.connect.views.customview.cells

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.alrorio.author.connect.R

class TitleValueSettingLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_title_value_setting, this, true)
    }

    /**
     * The title is always replaced, but a null or empty value leaves the current value as it was.
     */
    fun setTitleAndValue(title: String, value: String?) {
        this.title = title
        if (value.isNullOrEmpty().not()) {
            this.value = value
        }
    }

    var title: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.settingDescriptionTextView).text = value
        }

    var value: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.settingValueTextView).text = value
        }

    /** Shows [value] as the setting's value. */
    @JvmName("showValue")
    fun setValue(value: String?) {
        // Assigning the property runs its setter, so the text view updates as well.
        this.value = value
    }
}
