/*
 * Option row with a name, a status line, a spinner, a refresh button and a chevron, driven by
 * StatusState. Both constructors inflate the layout, and the one taking attributes also reads the
 * option name. bindState and its aliases then set indicator visibility and the status text
 * together.
 */
package com.alrorio.author.connect.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.attrs.AttrIds
import app.device5.StatusState
import app.ui.view.setVisible
import com.alrorio.author.connect.R

class CellOptionStatus : FrameLayout {

    constructor(context: Context) : super(context) {
        inflateLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout(context)
        loadAttributes(attrs)
    }

    /**
     * Child views are found on every access, so these getters work even though they are declared
     * after the constructors.
     */
    private val contentView: View get() = findViewById(R.id.option_root)
    private val titleView: AppCompatTextView get() = findViewById(R.id.option_name)
    /**
     * Get subtitle view
     *
     * @return subtitle view
     */
    val subtitle: AppCompatTextView get() = findViewById(R.id.option_status)

    private val progressBar: ProgressBar get() = findViewById(R.id.progress)

    private val refreshButton: AppCompatImageButton get() = findViewById(R.id.refresh_button)
    private val chevronImageView: AppCompatImageView get() = findViewById(R.id.disclosure_indicator)

    fun setOptionName(text: String) {
        titleView.text = text
    }

    fun setStatus(status: String) {
        subtitle.text = status
    }

    fun setRefreshListener(listener: OnClickListener) {
        refreshButton.setOnClickListener(listener)
    }

    fun bindState(state: StatusState) {
        // Flags map to indicators: isVisible shows the spinner, isEnabled shows the refresh
        // button, and the chevron appears only when both are false; for example, isVisible=false
        // with isEnabled=true shows just the refresh button.
        progressBar.setVisible(state.isVisible)
        refreshButton.setVisible(state.isEnabled)
        chevronImageView.setVisible(state.isVisible.not() && state.isEnabled.not())
        // The label is resolved with this view's context and overwrites any text set through
        // setStatus.
        subtitle.text = state.label.getString(context)
    }

    /**
     * Same as bindState: shows the given status state.
     */
    fun applyState(state: StatusState) = bindState(state)

    /**
     * Same as bindState: shows the given status state.
     */
    fun setState(state: StatusState) = bindState(state)

    /**
     * Same as bindState: shows the given status state.
     */
    fun bind(state: StatusState) = bindState(state)

    /** The view showing the current value (the subtitle). */
    fun valueView(): AppCompatTextView = subtitle

    /**
     * The listener is attached to option_root, not to this FrameLayout itself.
     */
    fun setClickListener(listener: OnClickListener) {
        contentView.setOnClickListener(listener)
    }

    private fun inflateLayout(context: Context) {
        View.inflate(context, R.layout.cell_option_status, this)
    }

    private fun loadAttributes(attributeSet: AttributeSet) {
        // Index 0 of cellOptionStatus is read as the option name, empty when missing; the array is
        // recycled even if reading throws.
        context.theme.obtainStyledAttributes(attributeSet, AttrIds.cellOptionStatus, 0, 0).apply {
            try {
                setOptionName(getString(0).orEmpty())
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                recycle()
            }
        }
    }
}
