/*
 * A ConstraintLayout card that inflates a titled text input with a start icon, an optional custom
 * end icon and a progress state. Callers set it up with configure, then read and write the title
 * and the text, and every child view is looked up by id on each access. One TextWatcher is tracked
 * so that attachTextWatcher and detachTextWatcher can be paired.
 */
package com.alrorio.author.connect.views.customview.multiaccount.inputs

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isInvisible
import androidx.core.widget.ContentLoadingProgressBar
import com.alrorio.author.connect.R
import com.alrorio.author.connect.views.customview.input.trim.TextInputWithTrimSpace
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class AddingDriverInputCard(
    context: Context,
    attr: AttributeSet
) : ConstraintLayout(
    context,
    attr
) {

    /**
     * Holds only the most recently attached watcher, so detach before attaching another, or the
     * earlier one stays on the input with no reference left to remove it.
     */
    private var textWatcher: TextWatcher? = null

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.customview_setting_car_with_input, this)
    }

    /**
     * These are computed getters with no backing field, so declaring them after init is fine, and
     * requireNotNull throws IllegalArgumentException if an id is missing from the inflated layout.
     */
    private val contentGroup: Group
        get() = requireNotNull(findViewById<Group>(R.id.content_group))
    private val input: TextInputWithTrimSpace
        get() = requireNotNull(findViewById<TextInputWithTrimSpace>(R.id.input))
    private val inputLayout: TextInputLayout
        get() = requireNotNull(findViewById<TextInputLayout>(R.id.input_layout))
    private val refreshView: ContentLoadingProgressBar
        get() = requireNotNull(findViewById<ContentLoadingProgressBar>(R.id.progress_bar))
    private val startIconView: View
        get() = requireNotNull(findViewById<View>(R.id.start_icon))
    private val titleView: AppCompatTextView
        get() = requireNotNull(findViewById<AppCompatTextView>(R.id.title))

    fun attachTextWatcher(textWatcherCreator: (TextInputEditText) -> TextWatcher) {
        val watcher = textWatcherCreator(input)
        textWatcher = watcher
        input.addTextChangedListener(watcher)
    }

    fun detachTextWatcher() {
        val watcher = textWatcher
        input.removeTextChangedListener(watcher)
        textWatcher = null
    }

    fun configure(
        @StringRes title: Int,
        @DrawableRes icon: Int,
        @StringRes hint: Int,
        @DrawableRes endIcon: Int? = null,
        inputType: Int
    ) {
        titleView.setText(title)
        startIconView.setBackgroundResource(icon)

        inputLayout.apply {
            setHint(hint)
            // A non-null endIcon sets the drawable and switches to END_ICON_CUSTOM, while null
            // falls through the elvis to END_ICON_NONE, which clears any icon left by an earlier
            // call.
            val endIconMode = endIcon?.let {
                setEndIconDrawable(it)
                TextInputLayout.END_ICON_CUSTOM
            } ?: TextInputLayout.END_ICON_NONE
            setEndIconMode(endIconMode)
        }

        input.inputType = inputType
    }

    fun setInputText(value: String) {
        input.setText(value)
    }

    fun getInputText(): String {
        return input.getFormattedText()
    }

    fun setTitle(value: String) {
        titleView.text = value
    }

    fun getTitle(): String {
        return titleView.text.toString()
    }

    fun setRefresh(isRefresh: Boolean) {
        // isInvisible uses INVISIBLE rather than GONE, so the card keeps its size while the
        // progress bar shows, and ContentLoadingProgressBar may delay show and hide to avoid
        // flicker.
        contentGroup.isInvisible = isRefresh

        if (isRefresh) {
            refreshView.show()
        } else {
            refreshView.hide()
        }
    }
}
