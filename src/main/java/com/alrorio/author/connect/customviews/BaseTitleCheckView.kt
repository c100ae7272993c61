/*
 * Row view showing a title beside an IndeterminateCheckBox. It inflates its layout, reads the
 * title from styled attributes, and forwards checked, enabled and listener calls to the inner
 * check box.
 */
package com.alrorio.author.connect.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.attrs.AttrIds
import com.alrorio.author.connect.R
import com.alrorio.author.connect.views.customview.IndeterminateCheckBox

/**
 * Enabled state.
 * Appearance.
 * Checked and unchecked states.
 */

class BaseTitleCheckView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    //region VIEWS
    private val titleView : TextView get() = findViewById(R.id.title)
    /**
     * Child views are looked up on every access rather than cached, so they resolve only after
     * inflation in init.
     */
    private val checkBox: IndeterminateCheckBox get() = findViewById(R.id.checkbox)
    //endregion

    //region ATTRIBUTES
    var title: String
        get() = titleView.text.toString()
        set(value) { titleView.text = value }
    //endregion

    init {
        // Inflation must come before attribute reading, because the title setter finds its
        // TextView in this layout.
        View.inflate(context, R.layout.event_type_filter_item, this)
        val typedArray = context.theme.obtainStyledAttributes(attrs, AttrIds.baseTableCell, defStyleAttr,0)
        try {
            // Index 4 of the baseTableCell attributes is read as the title; a missing value
            // becomes an empty string.
            title = typedArray.getString(4).orEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            typedArray.recycle()
        }
    }

    fun setChecked(isChecked: Boolean) {
        // true maps to CHECKED and false to UNCHECKED; no other CheckState is set through this
        // method.
        checkBox.state = if (isChecked) {
            IndeterminateCheckBox.CheckState.CHECKED
        }
        else {
            IndeterminateCheckBox.CheckState.UNCHECKED
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        checkBox.isEnabled = enabled
    }

    fun setOnCheckChangeListener(onCheckedChangeListener: IndeterminateCheckBox.OnStateChangeListener) {
        checkBox.setOnStateChangeLister(onCheckedChangeListener)
    }
}
