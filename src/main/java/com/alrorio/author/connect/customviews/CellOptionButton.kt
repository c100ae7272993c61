/*
 * Option row with a single title. Its layout is inflated on construction, and clicks are routed to
 * the inner root view.
 */
package com.alrorio.author.connect.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import app.attrs.AttrIds
import com.alrorio.author.connect.R

class CellOptionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val titleView: AppCompatTextView get() = findViewById(R.id.option_name)

    //region ATTRIBUTES
    var title: String
        get() = titleView.text.toString()
        set(value) { titleView.text = value }


    init {
        View.inflate(context, R.layout.cell_option_button, this)
        // Programmatic construction without attributes skips loading, leaving the layout's default
        // title text.
        attrs?.let { loadAttributes(it) }
    }

    private fun loadAttributes(attrs: AttributeSet) {
        // Index 0 of cellOptionButton is read as the title; no default style applies because both
        // style arguments are 0.
        val typedArray = context.theme.obtainStyledAttributes(attrs, AttrIds.cellOptionButton, 0,0)
        try {
            title = typedArray.getString(0).orEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * The listener goes to option_root rather than to this FrameLayout, so only touches that reach
     * that child trigger it.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        findViewById<View>(R.id.option_root).setOnClickListener(listener)
    }

}
