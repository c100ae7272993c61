/*
 * A filter row with a title, whose style picks one set of trailing controls: a disclosure
 * indicator, a checkbox, or a clear button with a part-of-whole counter chip. The title is read
 * from XML attributes when the view is built and can be set later. Changing the style reapplies
 * visibility at once. Clicks on the clear button go to a listener set from outside.
 */
package app.ui.filter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.LinearLayoutCompat
import app.attrs.AttrIds
import app.ui.view.ViewUtils
import com.alrorio.author.connect.R
import com.alrorio.author.connect.views.customview.PartOfFullChipTextView

class EventGroupFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Each style decides which trailing views updateViews shows.
     */
    sealed class Style {
        object Default : Style()
        /**
         * part is the count of chosen items and entire is the total; the counter chip shows both.
         */
        data class Fractional(val part: Int, val entire: Int) : Style()
        data class Checkable(val isChecked: Boolean) : Style()

        /**
         * The names the event filters screen uses: a group shown plainly, one code as an on/off
         * toggle, or a count of the chosen codes out of all.
         */
        companion object {
            val DEFAULT: Style get() = Default
            val None: Style get() = Default
            fun Toggle(isChecked: Boolean): Style = Checkable(isChecked)
            fun Detailed(part: Int, entire: Int): Style = Fractional(part, entire)
        }
    }

    /**
     * The initializer does not run this setter, so init calls updateViews itself to apply Default.
     */
    var style: Style = Style.Default
        set(value) {
            field = value
            updateViews()
        }

    /**
     * Reads and writes the title view's text directly; this class stores no copy of it.
     */
    var title: String
        get() = titleView.text.toString()
        set(value) = titleView.setText(value)

    init {
        inflate(context, R.layout.event_group_filter_view, this)
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            AttrIds.appAttrs,
            defStyleAttr,
            0
        )
        try {
            // The title is the first attribute of the styleable
            title = attributes.getString(0) ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Recycling and the first updateViews run in finally, so the row is laid out for its
            // style even if reading the title fails.
            attributes.recycle()
            updateViews()
        }
    }

    fun setOnClearClickListener(listener: OnClickListener) {
        clearButton.setOnClickListener(listener)
    }

    private fun updateViews() {
        // Every branch sets all four trailing views, so switching style never leaves the previous
        // style's controls visible. For example, Detailed(2, 5) shows the clear button and a chip
        // with part 2 and full 5, and hides the checkbox and the disclosure indicator.
        when (val stl = style) {
            is Style.Checkable -> {
                ViewUtils.setVisible(checkbox, true)
                checkbox.isChecked = stl.isChecked

                ViewUtils.setVisible(disclosureView, false)
                ViewUtils.setVisible(clearButton, false)
                ViewUtils.setVisible(counterChipView, false)
            }

            Style.Default -> {
                ViewUtils.setVisible(disclosureView, true)
                ViewUtils.setVisible(clearButton, false)

                ViewUtils.setVisible(checkbox, false)
                ViewUtils.setVisible(counterChipView, false)
            }

            is Style.Fractional -> {
                ViewUtils.setVisible(clearButton, true)
                ViewUtils.setVisible(counterChipView, true)
                counterChipView.apply {
                    part = stl.part
                    full = stl.entire
                }

                ViewUtils.setVisible(disclosureView, false)
                ViewUtils.setVisible(checkbox, false)
            }
        }
    }

    /**
     * These getters look the view up on each access instead of caching it, which also lets init
     * use them before this point in the class.
     */
    private val titleView: TextView get() = findViewById(com.yandex.mapkit.R.id.title)
    private val counterChipView: PartOfFullChipTextView get() = findViewById(R.id.counter)
    private val disclosureView: View get() = findViewById(R.id.disclosure_indicator)
    private val clearButton: AppCompatImageButton get() = findViewById(R.id.clear_button)
    private val checkbox: AppCompatCheckBox get() = findViewById(R.id.checkbox)
}
