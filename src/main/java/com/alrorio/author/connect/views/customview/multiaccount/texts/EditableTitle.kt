/*
 * A LinearLayoutCompat that shows a title next to an edit button; the title text is read and
 * written directly, and the button runs a caller-supplied action on click.
 */
package com.alrorio.author.connect.views.customview.multiaccount.texts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.alrorio.author.connect.R

class EditableTitle(
    context: Context,
    attr: AttributeSet
) : LinearLayoutCompat(context, attr) {

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.customview_editable_title, this)
    }

    /**
     * These are computed getters, so declaring them after init is fine, and requireNotNull fails
     * fast if an id is missing from the layout.
     */
    private val editableButton: AppCompatImageButton
        get() = requireNotNull(findViewById<AppCompatImageButton>(R.id.editable_button))
    private val titleView: AppCompatTextView
        get() = requireNotNull(findViewById<AppCompatTextView>(R.id.title))

    fun getTitle(): String {
        return titleView.text.toString()
    }

    fun setTitle(value: String) {
        titleView.text = value
    }

    /**
     * Each call replaces the button's previous listener, and the clicked view is ignored.
     */
    fun setEditableAction(action: () -> Unit) {
        editableButton.setOnClickListener { view ->
            action.invoke()
        }
    }
}
