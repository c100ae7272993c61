/*
 * Draws a code entry as a row of boxes on top of an EditText, one character per box. The box count
 * comes from android:maxLength and also caps the typed text through a length filter, so the text
 * can never outgrow the boxes. onSizeChanged splits the width into box slots. onSelectionChanged
 * pins the caret to the end, so typing always fills the next box. A self-reposting runnable
 * toggles isCursorShown while the field has focus, and subclasses read that flag, the paints and
 * the measured width in onDraw.
 */
package com.alrorio.author.connect.views.customview.input.fields

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.InputFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.alrorio.author.connect.R

/**
 * A code field drawn as a row of separate boxes, one character each (subclasses draw the boxes in
 * onDraw from what this class measures and holds). The number of boxes is android:maxLength
 * (4 when not set); text cannot be selected, and a blinking cursor marks the next box to fill.
 */
open class BaseInputText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {

    /**
     * Converts dp to pixels with the display density; at density 2.0, dp(8f) gives 16 px.
     */
    protected fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    /** How many boxes (and characters) the field has. */
    protected val numberOfFields: Int =
        attrs.getAttributeIntValue(ANDROID_NAMESPACE, "maxLength", DEFAULT_NUMBER_OF_FIELDS)

    /** Gap between boxes; -1 means not set, and defaultDistanceInBetween applies. */
    protected var distanceInBetween: Float = -1f
    protected val defaultDistanceInBetween: Float = dp(8f)

    /** The width each box gets, gap included. */
    protected var singleFieldWidth: Float = 0f
        /**
         * Stays 0 until the first onSizeChanged, so drawing before layout sees zero-width boxes.
         */
        private set

    /**
     * Box outline stroke; the highlight below is twice as thick so the active box stands out.
     */
    protected val lineThickness: Float = dp(1f)
    protected val highLightThickness: Float = dp(2f)

    /**
     * Filled in init from the EditText's own paint, so the boxes use the widget's text size and
     * typeface.
     */
    protected val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val hintPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val fieldPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = lineThickness
        color = ContextCompat.getColor(context, R.color.slate_grey)
    }
    protected val highlightPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = highLightThickness
        color = ContextCompat.getColor(context, R.color.colorPrimary)
    }
    protected val fieldBgPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.white)
    }

    /** Whether the box being filled is outlined in the highlight colour. */
    var highlightEnabled: Boolean = true

    /** Blinks while the field has focus. */
    protected var isCursorShown: Boolean = false
        private set

    /**
     * Flips the flag, redraws and reposts itself every CURSOR_BLINK_MS; it runs until
     * removeCallbacks stops it.
     */
    private val blink = object : Runnable {
        override fun run() {
            isCursorShown = !isCursorShown
            invalidate()
            postDelayed(this, CURSOR_BLINK_MS)
        }
    }

    init {
        // Drops the default EditText background so only the subclass's boxes are visible.
        setBackgroundResource(0)
        // The platform caret is hidden; the blink flag drives a caret that subclasses draw
        // themselves.
        isCursorVisible = false
        isLongClickable = false
        setTextIsSelectable(false)
        // Assigning filters replaces any filters set from XML with this single length cap.
        filters = arrayOf(InputFilter.LengthFilter(numberOfFields))
        // Returning false from onCreateActionMode stops the copy and paste toolbar from opening.
        customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = false
            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false
            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = false
            override fun onDestroyActionMode(mode: ActionMode?) = Unit
        }
        // Runs after the property initialisers, so textPaint already exists; it takes the current
        // text colour and centres each glyph on its box.
        textPaint.set(paint)
        textPaint.color = currentTextColor
        textPaint.textAlign = Paint.Align.CENTER
        // Copied after textPaint is set up, so the hint keeps the centred alignment and changes
        // only its colour.
        hintPaint.set(textPaint)
        hintPaint.color = currentHintTextColor
    }

    /** The character in box [index], or null while that box is empty. */
    protected fun charAt(index: Int): Char? = text?.getOrNull(index)

    /**
     * Just reports highlightEnabled; onFieldDrawn checks it together with focus.
     */
    protected fun isHighlighted(): Boolean = highlightEnabled

    /** The hint is drawn, box by box, while nothing has been typed. */
    protected val isHintVisible: Boolean
        get() = text.isNullOrEmpty() && !hint.isNullOrEmpty()

    /**
     * Draws a vertical line at x from top to bottom; it does nothing when the canvas is null.
     */
    protected fun drawCursorLine(canvas: Canvas?, x: Float, top: Float, bottom: Float, paint: Paint) {
        canvas?.drawLine(x, top, x, bottom, paint)
    }

    /**
     * Called after box [index] is drawn, with the current text length; by default the box being
     * filled is outlined again with [drawHighlight] while the field has focus.
     */
    protected open fun onFieldDrawn(index: Int, textLength: Int?, drawHighlight: () -> Unit) {
        // The box whose index equals the text length is the next one to fill; with "12" typed in
        // four boxes, box 2 is outlined. When all boxes are full, no index matches, and a null
        // length counts as 0.
        if (hasFocus() && isHighlighted() && index == (textLength ?: 0)) {
            drawHighlight()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Each slot is the inner width divided by the box count; width 340 with 20 px padding on
        // each side gives 300 / 4 = 75.
        singleFieldWidth = (w - paddingLeft - paddingRight).toFloat() / numberOfFields
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // The cursor always stays after the last character.
        val end = text?.length ?: 0
        // A tap or drag that moves the caret is undone. setSelection calls back in with end, end,
        // and only that call reaches super.
        if (selStart != end || selEnd != end) {
            setSelection(end)
            return
        }
        super.onSelectionChanged(selStart, selEnd)
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // Any pending blink is removed first, so focusing again never starts a second loop that
        // would blink twice as fast.
        removeCallbacks(blink)
        isCursorShown = focused
        // The caret shows at once when focus arrives; its first toggle comes after one blink
        // interval.
        if (focused) postDelayed(blink, CURSOR_BLINK_MS)
        invalidate()
    }

    override fun onDetachedFromWindow() {
        // Stops the blink loop, so the view does not keep posting redraws after it leaves the
        // window.
        removeCallbacks(blink)
        super.onDetachedFromWindow()
    }

    private companion object {
        /**
         * Namespace used to read android: attributes from the raw AttributeSet.
         */
        const val ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android"
        const val DEFAULT_NUMBER_OF_FIELDS = 4
        const val CURSOR_BLINK_MS = 500L
    }
}
