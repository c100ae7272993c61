/*
 * Inflates an empty-state panel with an image, a title, a description, a primary button and an
 * optional destructive button. bindItem fills all of them from an EmptyStateItem. Child views are
 * found again through findViewById on each access. Text fields of the item are resolved against
 * this view's context, and button clicks run the item's lambdas. setEmpty forwards to bindItem, so
 * each call rebinds every view.
 */
package com.alrorio.author.connect.views.customview.empty_state

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.alrorio.author.connect.R
import ui.emptystate.EmptyStateItem
import app.ui.view.ViewUtils

class EmptyStateView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attributeSet, defStyleAttr) {
    init {
        // Attaches the inflated children directly to this view, which the findViewById lookups
        // below depend on.
        LayoutInflater.from(context).inflate(R.layout.empty_state_view, this)
    }

    private val titleView: TextView
        get() {
            return findViewById(R.id.title)
        }
    private val descriptionView: TextView
        get() {
            return findViewById(R.id.description)
        }
    private val primaryActionButton: AppCompatButton
        get() {
            return findViewById(R.id.primary_button)
        }
    private val destructiveActionButton: AppCompatButton
        get() {
            return findViewById(R.id.destructive_button)
        }
    private val imageView: AppCompatImageView
        get() {
            return findViewById(R.id.image)
        }

    fun bindItem(item: EmptyStateItem) {
        titleView.text = item.title.getString(context)
        descriptionView.text = item.description.getString(context)

        primaryActionButton.text = item.primaryText.getString(context)
        // Each bind replaces the earlier click listener, so only the most recently bound item's
        // action runs.
        primaryActionButton.setOnClickListener { v ->
            invokeItemAction(item, v)
        }

        imageView.setImageResource(item.imageRes)

        val destructiveText = item.destructiveText
        val destructiveAction = item.destructiveAction
        // A missing destructive text sets the label to empty rather than keeping an earlier item's
        // text.
        destructiveActionButton.text = destructiveText?.getString(context) ?: ""
        // With a null action no listener is set here, so one from an earlier bind stays attached
        // to the button.
        if (destructiveAction != null) {
            destructiveActionButton.setOnClickListener { v ->
                invokeAction(destructiveAction, v)
            }
        }
        // The destructive button is shown only when it has both a text and an action
        ViewUtils.setVisible(
            destructiveActionButton,
            destructiveText != null && destructiveAction != null
        )
    }

    /** Shows [item]; the name the events tab uses for [bindItem]. */
    fun setEmpty(item: EmptyStateItem) = bindItem(item)

    /**
     * Only the item's primaryAction runs; the clicked view is not used.
     */
    private fun invokeItemAction(item: EmptyStateItem, v: View) {
        item.primaryAction.invoke()
    }

    /**
     * Runs the destructive lambda captured at bind time; the view argument is not used.
     */
    private fun invokeAction(destructiveAction: () -> Unit, v: View) {
        destructiveAction.invoke()
    }
}
