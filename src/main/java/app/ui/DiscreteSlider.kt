/*
 * A FrameLayout that inflates a layout holding a Material Slider and two text hints, and exposes
 * the slider's range, step and value plus the hint texts as properties. Each property looks its
 * child view up by id on every access rather than caching it. The init block inflates the layout
 * into this view, so any property used after construction finds its view.
 */
package app.ui

import app.ui.view.ViewUtils
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.alrorio.author.connect.R
import com.google.android.material.slider.LabelFormatter
import com.google.android.material.slider.Slider

class DiscreteSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val hintsContainerView: View
        get() = findViewById(R.id.hints_container)

    private val slider: Slider
        get() = findViewById(R.id.slider)

    /**
     * Shows or hides the whole hints container at once through ViewUtils.
     */
    var shouldDisplayHints: Boolean
        get() = ViewUtils.isVisible(hintsContainerView)
        set(value) {
            ViewUtils.setVisible(hintsContainerView, value)
        }

    /**
     * Passed straight to the slider; with Material Slider a step of 0 makes it continuous.
     */
    var stepSize: Float
        get() = slider.stepSize
        set(value) {
            slider.stepSize = value
        }

    var value: Float
        get() = slider.value
        set(value) {
            slider.value = value
        }

    var valueFrom: Float
        get() = slider.valueFrom
        set(value) {
            slider.valueFrom = value
        }

    /**
     * Reads and writes the label text at the low end of the range.
     */
    var valueFromHint: String
        get() = findViewById<TextView>(R.id.value_from_hint).text.toString()
        set(value) {
            findViewById<TextView>(R.id.value_from_hint).text = value
        }

    var valueTo: Float
        get() = slider.valueTo
        set(value) {
            slider.valueTo = value
        }

    var valueToHint: String
        get() = findViewById<TextView>(R.id.value_to_hint).text.toString()
        set(value) {
            findViewById<TextView>(R.id.value_to_hint).text = value
        }

    /**
     * Replaces how the slider formats the label shown for a value.
     */
    fun setLabelFormatter(formatter: LabelFormatter) {
        slider.setLabelFormatter(formatter)
    }

    init {
        // Attaching to this view directly is what lets findViewById locate the slider and hints.
        View.inflate(context, R.layout.dialog_discrete_slider, this)
    }
}
