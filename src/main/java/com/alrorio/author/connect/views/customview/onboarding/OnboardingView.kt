/*
 * A ConstraintLayout onboarding screen with an optional image, title, subtitle, text input, info
 * link and action and destructive buttons. Initial content comes from XML attributes in init
 * through bindContent, and later content comes from setContent, called either directly or from the
 * info button's click via setInfoAction. Both routes end in bindFields, and each element is shown
 * only when its value is present, so one call fully decides which parts are visible. Button
 * behaviour is attached separately with setPositiveAction and setDestructiveAction.
 */
package com.alrorio.author.connect.views.customview.onboarding

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alrorio.author.connect.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.ui.view.ViewUtils

class OnboardingView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    /**
     * Views are looked up by id on each access, after inflate in init has added them.
     */
    private val infographicsView: AppCompatImageView
        get() = findViewById(R.id.onboarding_infographics)
    private val titleTextView: AppCompatTextView
        get() = findViewById(R.id.onboarding_title)
    private val subtitleTextView: AppCompatTextView
        get() = findViewById(R.id.onboarding_subtitle)

    private val textInputLayout: TextInputLayout
        get() = findViewById(R.id.text_input_layout)
    private val textInput: TextInputEditText
        get() = findViewById(R.id.text_input)

    private val infoButton: AppCompatTextView
        get() = findViewById(R.id.info_button)
    private val actionButton: AppCompatButton
        get() = findViewById(R.id.action_button)
    private val destructiveButton: AppCompatButton
        get() = findViewById(R.id.destructive_button)

    init {
        inflate(context, R.layout.onboarding, this)

        // Styled attributes are read by their position in the OnboardingView styleable array, so
        // the positions passed below must match that declaration.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.OnboardingView, 0, 0)
        try {
            bindContent(
                drawable = array.getDrawable(3),
                title = array.getString(6),
                subtitle = array.getString(4),
                hint = array.getString(5),
                info = array.getString(2),
                action = array.getString(0),
                destructive = array.getString(1)
            )
        } catch (e: Exception) {
            // A failure while binding is only logged, which leaves the views bound so far as they
            // are, and recycle in finally runs either way.
            e.printStackTrace()
        } finally {
            array.recycle()
        }
    }

    fun getTextInputValue(): String =
        textInput.text.toString()

    fun setTextInputValue(value: String) {
        textInput.setText(value)
    }

    fun clearTextInput() {
        setTextInputValue("")
    }

    /**
     * Stores the given content in the click listener, so a tap on the info button swaps the whole
     * screen to it; the values are captured now, not when clicked, and a later call replaces the
     * listener.
     */
    fun setInfoAction(
        @DrawableRes infographics: Int? = null,
        title: String? = null,
        subtitle: Spanned?,
        hint: String? = null,
        info: String? = null,
        action: String?,
        destructive: String?
    ) {
        infoButton.setOnClickListener {
            setContent(
                infographics = infographics,
                title = title,
                subtitle = subtitle,
                hint = hint,
                info = info,
                action = action,
                destructive = destructive
            )
        }
    }

    fun setPositiveAction(action: () -> Unit) {
        actionButton.setOnClickListener {
            action()
        }
    }

    fun setDestructiveAction(action: () -> Unit) {
        destructiveButton.setOnClickListener {
            action()
        }
    }

    /**
     * Used only by init; it takes a Drawable read from attributes rather than a resource id and
     * passes no inputType, so the keyboard type set in XML stays.
     */
    private fun bindContent(
        drawable: Drawable?,
        title: String?,
        subtitle: String?,
        hint: String?,
        info: String?,
        action: String?,
        destructive: String?,
    ) {
        if (drawable == null) {
            ViewUtils.setVisible(infographicsView, false)
        } else {
            ViewUtils.setVisible(infographicsView, true)
            infographicsView.setImageDrawable(drawable)
        }

        if (subtitle.isNullOrEmpty()) {
            ViewUtils.setVisible(subtitleTextView, false)
        } else {
            ViewUtils.setVisible(subtitleTextView, true)
            subtitleTextView.setText(subtitle)
        }

        bindFields(title, hint, info, action, destructive)
    }

    /**
     * Shared by both binding routes; each view is hidden when its value is null or empty, except
     * the info button, which is hidden only for null, so an empty info string shows an empty
     * button.
     */
    private fun bindFields(
        title: String?,
        hint: String?,
        info: String?,
        action: String?,
        destructive: String?,
        inputType: Int? = null
    ) {
        if (title.isNullOrEmpty()) {
            ViewUtils.setVisible(titleTextView, false)
        } else {
            ViewUtils.setVisible(titleTextView, true)
            titleTextView.setText(title)
        }

        if (hint.isNullOrEmpty()) {
            ViewUtils.setVisible(textInputLayout, false)
        } else {
            ViewUtils.setVisible(textInputLayout, true)
            textInput.setHint(hint)

            // A null inputType leaves whatever type the field already has, for example one set by
            // an earlier setContent call.
            inputType?.let {
                textInput.setInputType(it)
            }
        }

        if (info == null) {
            ViewUtils.setVisible(infoButton, false)
        } else {
            ViewUtils.setVisible(infoButton, true)
            infoButton.setText(info)
        }

        if (action.isNullOrEmpty()) {
            ViewUtils.setVisible(actionButton, false)
        } else {
            ViewUtils.setVisible(actionButton, true)
            actionButton.setText(action)
        }

        if (destructive.isNullOrEmpty()) {
            ViewUtils.setVisible(destructiveButton, false)
        } else {
            ViewUtils.setVisible(destructiveButton, true)
            destructiveButton.setText(destructive)
        }
    }

    /**
     * Unlike bindContent, the image here is a resource id, and subtitle is a Spanned, so its
     * styling survives setText. Example: setContent(subtitle = null, action = "Next", destructive
     * = null) hides the image, title, subtitle, input, info link and destructive button, leaving
     * only the Next button.
     */
    fun setContent(
        @DrawableRes infographics: Int? = null,
        title: String? = null,
        subtitle: Spanned?,
        hint: String? = null,
        info: String? = null,
        action: String?,
        destructive: String?,
        inputType: Int? = null
    ) {
        if (infographics == null) {
            ViewUtils.setVisible(infographicsView, false)
        } else {
            ViewUtils.setVisible(infographicsView, true)
            infographicsView.setImageResource(infographics)
        }


        if (subtitle.isNullOrEmpty()) {
            ViewUtils.setVisible(subtitleTextView, false)
        } else {
            ViewUtils.setVisible(subtitleTextView, true)
            subtitleTextView.setText(subtitle)
        }

        bindFields(title, hint, info, action, destructive, inputType)
    }
}
