/*
 * Shows a PIN keypad that collects tapped digits, up to a set length, and marks each entered
 * position on a row of indicator views. The constructor inflates the layout, reads the PIN length
 * and whether the ID button shows from styled attributes, and then builds one indicator per
 * position and wires the key listeners. A digit tap goes through onKeyPressed and addDigit and
 * then to the listener, while backspace removes the last digit and clears its indicator. Before
 * the normal measure pass, onMeasure gives every indicator and key a fixed square size. reset and
 * setError loop over pinLength indicators, so the number of indicators must match pinLength.
 */
package com.alrorio.author.connect.customviews.pin_pad

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.GridLayout
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible

import com.alrorio.author.connect.R
import com.google.android.material.textview.MaterialTextView

import app.ui.view.ViewUtils

class PinPadKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    companion object

    /**
     * Callbacks to the host, which receives each digit and the backspace and ID button presses.
     */
    interface KeyboardListener {
        /**
         * complete is true once the list holds pinLength digits; with length 4, the fourth tap
         * reports true.
         */
        fun onDigitEntered(digit: Int, complete: Boolean)
        fun onBackspaceClicked()
        fun onIdButtonClicked()
    }

    var keyboardListener: KeyboardListener? = null

    /**
     * One string per accepted key, in tap order; its size is also the index of the next indicator
     * to accent.
     */
    private val inputDigits = mutableListOf<String>()

    private val defaultPinLength = 4
    /**
     * Replaced in init by the pinLength attribute when it is set; the indicator count is fixed
     * from it once.
     */
    private var pinLength = defaultPinLength

    /**
     * Joins the digits in order, so ["1","2","3"] gives "123", and an empty list gives an empty
     * string.
     */
    fun getInputNumber(): String = inputDigits.joinToString("")

    init {
        // Attaches the layout to this view, which the findViewById getters below depend on.
        View.inflate(context, R.layout.view_pin_pad_keyboard, this)

        orientation = VERTICAL

        // The typed array is recycled after both values are read. idButtonEnabled defaults to
        // true, so the ID button shows unless it is turned off.
        context.obtainStyledAttributes(attrs, R.styleable.Pin).apply {
            pinLength = getInt(R.styleable.Pin_pinLength, defaultPinLength)
            val idEnabled = getBoolean(R.styleable.Pin_idButtonEnabled, true)
            getKeyboardIDImageButton().isVisible = idEnabled
            recycle()
        }

        // Must run after the attribute read, because addIndicators loops up to pinLength.
        addIndicators()
        setupClickListeners()
    }

    private fun addIndicators() {
        for (i in 0 until pinLength) {
            val view = PinIndicatorView(
                ContextThemeWrapper(context, R.style.PinIndicatorViewStyle),
                null,
                R.style.PinIndicatorViewStyle
            ).apply { id = i }
            getKeyboardIndicatorLinearLayout().addView(view)
        }
    }

    /**
     * viewHeight is the size from the height measure spec, in pixels: a height of 1000 picks 72dp
     * and 800 picks 58dp. Every grid child gets that square size in its layout params and is then
     * measured exactly to it.
     */
    private fun sizeKeys(viewHeight: Int) {
        val size = dpToPx(context, if (viewHeight > 900) 72f else 58f)
        val sizeSpec = MeasureSpec.makeMeasureSpec(
            size,
            MeasureSpec.EXACTLY
        )
        with(findViewById<GridLayout>(R.id.keyboard_grid_layout)) {
            repeat(childCount) {
                getChildAt(it)?.let { v ->
                    applySize(
                        v,
                        size,
                        size
                    )
                    v.measure(
                        sizeSpec,
                        sizeSpec
                    )
                }
            }
        }
    }

    /**
     * Every indicator becomes a fixed 20dp square, set in its layout params and then measured
     * exactly.
     */
    private fun sizeIndicators() {
        val size = dpToPx(
            context,
            20f
        )
        val sizeSpec = MeasureSpec.makeMeasureSpec(
            size,
            MeasureSpec.EXACTLY
        )

        repeat(getKeyboardIndicatorLinearLayout().childCount) {
            getKeyboardIndicatorLinearLayout().getChildAt(it)?.let {
                applySize(
                    it,
                    size,
                    size
                )
                it.measure(
                    sizeSpec,
                    sizeSpec
                )
            }
        }
    }

    private fun onKeyPressed(text: TextView) {
        // The key's label is parsed with toInt, so each digit key's text must be a single number.
        val key = text.text.toString()
        addDigit(key)
        // complete is read after addDigit. If the list is already full, addDigit drops the digit,
        // but this callback still fires with complete true.
        keyboardListener?.onDigitEntered(key.toInt(), inputDigits.size == pinLength)
    }

    private fun deleteLastDigit() {
        // An empty list returns before the listener is called, so backspace on no input gives no
        // callback.
        if (inputDigits.isEmpty()) return
        inputDigits.removeAt(inputDigits.size - 1)

        // After the removal, the size equals the removed digit's position: with 3 digits, the size
        // becomes 2 and indicator 2 is reset.
        val indicatorIndex = inputDigits.size
        val view = getKeyboardIndicatorLinearLayout().getChildAt(indicatorIndex)

        (view as PinIndicatorView).reset()
        keyboardListener?.onBackspaceClicked()
    }

    /**
     * Changes the view's existing layout params, which must not be null, and assigns them back so
     * the view picks up the change.
     */
    private fun applySize(view: View, w: Int, h: Int) {
        view.layoutParams = view.layoutParams.apply {
            width = w
            height = h
        }
    }

    private fun getErrorTextView(): AppCompatTextView = findViewById(R.id.errorTextView)
    private fun getKeyboard0MaterialTextView(): MaterialTextView = findViewById(R.id.keyboard_0_text_view)
    private fun getKeyboard1MaterialTextView(): MaterialTextView = findViewById(R.id.keyboard_1_text_view)
    private fun getKeyboard2MaterialTextView(): MaterialTextView = findViewById(R.id.keyboard_2_text_view)
    private fun getKeyboard3MaterialTextView(): MaterialTextView = findViewById(R.id.keyboard_3_text_view)
    private fun getKeyboard4MaterialTextView(): MaterialTextView = findViewById(R.id.keyboard_4_text_view)
    private fun getKeyboard5MaterialTextView(): MaterialTextView = findViewById(R.id.keyboard_5_text_view)
    private fun getKeyboard6MaterialTextView(): MaterialTextView = findViewById(R.id.keyboard_6_text_view)
    private fun getKeyboard7MaterialTextView(): MaterialTextView = findViewById(R.id.keyboard_7_text_view)
    private fun getKeyboard8MaterialTextView(): MaterialTextView = findViewById(R.id.keyboard_8_text_view)
    private fun getKeyboard9MaterialTextView(): MaterialTextView = findViewById(R.id.keyboard_9_text_view)
    private fun getKeyboardBackspaceImageButton(): AppCompatImageButton =
        findViewById(R.id.keyboard_backspace_image_button)
    private fun getKeyboardIDImageButton(): AppCompatImageButton =
        findViewById(R.id.id_image_button)

    private fun getKeyboardIndicatorLinearLayout(): LinearLayoutCompat =
        findViewById(R.id.keyboard_indicator_linear_layout)

    private fun addDigit(digit: String) {
        // Input is capped at pinLength, and extra taps leave the list and indicators unchanged.
        if (inputDigits.size == pinLength) return
        inputDigits.add(digit)
        (getKeyboardIndicatorLinearLayout().getChildAt(inputDigits.size - 1) as PinIndicatorView).setAccent()
    }

    /**
     * toInt truncates the result: at density 2.625, 20dp is 52.5 and becomes 52 px.
     */
    private fun dpToPx(context: Context, dp: Float): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        context.resources.displayMetrics
    ).toInt()

    /**
     * Each digit key passes its own text view to onKeyPressed, so the digit comes from the label,
     * not the handler's name.
     */
    private fun setupClickListeners() {
        getKeyboard1MaterialTextView().setOnClickListener {
            onKeyboard1Click(this,it)
        }

        getKeyboard2MaterialTextView().setOnClickListener {
            onKeyboard2Click(this,it)
        }

        getKeyboard3MaterialTextView().setOnClickListener {
            onKeyboard3Click(this,it)
        }

        getKeyboard4MaterialTextView().setOnClickListener {
            onKeyboard4Click(this,it)
        }

        getKeyboard5MaterialTextView().setOnClickListener {
            onKeyboard5Click(this,it)
        }

        getKeyboard6MaterialTextView().setOnClickListener {
            onKeyboard6Click(this,it)
        }

        getKeyboard7MaterialTextView().setOnClickListener {
            onKeyboard7Click(this,it)
        }

       getKeyboard8MaterialTextView().setOnClickListener {
            onKeyboard8Click(this,it)
        }

        getKeyboard9MaterialTextView().setOnClickListener {
            onKeyboard9Click(this,it)
        }

        getKeyboard0MaterialTextView().setOnClickListener {
            onKeyboard0Click(this,it)
        }

        getKeyboardBackspaceImageButton().setOnClickListener {
           onBackspaceClick(this,it)
        }

        getKeyboardIDImageButton().setOnClickListener {
            onIdButtonClick(this,it)
        }
    }

    /**
     * Clears the digits, every indicator and the error text. The error view's visibility, turned
     * on by setError, is left as it is.
     */
    fun reset() {
        inputDigits.clear()

        repeat(pinLength) {
            (getKeyboardIndicatorLinearLayout().getChildAt(it) as PinIndicatorView).reset()
        }

        getErrorTextView().text = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Sizing runs before super.onMeasure so the layout measures children that already have
        // their fixed sizes.
        sizeIndicators()
        sizeKeys(MeasureSpec.getSize(heightMeasureSpec))
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Marks all pinLength indicators as errors and shows the message; the entered digits stay as
     * they are until reset.
     */
    fun setError(message: String) {
        repeat(pinLength) {
            (getKeyboardIndicatorLinearLayout().getChildAt(it) as PinIndicatorView).setError()
        }

        getErrorTextView().text = message
        ViewUtils.setVisible(getErrorTextView(), true)
    }

    /**
     * Receives this view as pinPadKeyboardView and forwards the press only if a listener is set.
     */
    private fun onIdButtonClick(pinPadKeyboardView: PinPadKeyboardView, view: View) {
        pinPadKeyboardView.keyboardListener?.onIdButtonClicked()
    }

    /**
     * Goes through deleteLastDigit, which calls onBackspaceClicked only when a digit was removed.
     */
    private fun onBackspaceClick(pinPadKeyboardView: PinPadKeyboardView, view: View) {
        pinPadKeyboardView.deleteLastDigit()
    }

    private fun onKeyboard0Click(pinPadKeyboardView: PinPadKeyboardView, view: View) {
        pinPadKeyboardView.onKeyPressed(pinPadKeyboardView.getKeyboard0MaterialTextView())
    }

    private fun onKeyboard9Click(pinPadKeyboardView: PinPadKeyboardView, view: View) {
        pinPadKeyboardView.onKeyPressed(pinPadKeyboardView.getKeyboard9MaterialTextView())
    }

    private fun onKeyboard8Click(pinPadKeyboardView: PinPadKeyboardView, view: View) {
        pinPadKeyboardView.onKeyPressed(pinPadKeyboardView.getKeyboard8MaterialTextView())
    }

    private fun onKeyboard7Click(pinPadKeyboardView: PinPadKeyboardView, view: View) {
        pinPadKeyboardView.onKeyPressed(pinPadKeyboardView.getKeyboard7MaterialTextView())
    }

    private fun onKeyboard6Click(pinPadKeyboardView: PinPadKeyboardView, view: View) {
        pinPadKeyboardView.onKeyPressed(pinPadKeyboardView.getKeyboard6MaterialTextView())
    }

    private fun onKeyboard5Click(pinPadKeyboardView: PinPadKeyboardView, view: View) {
        pinPadKeyboardView.onKeyPressed(pinPadKeyboardView.getKeyboard5MaterialTextView())
    }

    private fun onKeyboard4Click(pinPadKeyboardView: PinPadKeyboardView, view: View) {
        pinPadKeyboardView.onKeyPressed(pinPadKeyboardView.getKeyboard4MaterialTextView())
    }

    private fun onKeyboard3Click(pinPadKeyboardView: PinPadKeyboardView, view: View) {
        pinPadKeyboardView.onKeyPressed(pinPadKeyboardView.getKeyboard3MaterialTextView())
    }

    private fun onKeyboard2Click(pinPadKeyboardView: PinPadKeyboardView, view: View) {
        pinPadKeyboardView.onKeyPressed(pinPadKeyboardView.getKeyboard2MaterialTextView())
    }

    private fun onKeyboard1Click(pinPadKeyboardView: PinPadKeyboardView, view: View) {
        pinPadKeyboardView.onKeyPressed(pinPadKeyboardView.getKeyboard1MaterialTextView())
    }
}
