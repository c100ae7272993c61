/*
 * Inflates a fixed layout into this ConstraintLayout and fills its description text view with the
 * first string attribute given in XML.
 */
package com.alrorio.author.connect.views.customview.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.attrs.AttrIds
import com.alrorio.author.connect.R

class DemoButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    init {
        initAttributes(attrs)
    }

    fun initAttributes(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.custom_demo_button, this)

        // Index 0 of the array lines up with the first entry of AttrIds.PInButtonLikeCheckbox; if
        // the attribute is missing, getString returns null and the text view ends up empty.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, AttrIds.PInButtonLikeCheckbox, 0, 0
        )

        try {
            findViewById<AppCompatTextView>(R.id.demo_action_description).text = typedArray.getString(0)
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            // Recycling in finally returns the array to the pool even when the lookup throws; the
            // array must not be read after this.
            typedArray.recycle()
        }
    }

}
