/*
 * Table-style row with a title, an optional subtitle, a disclosure arrow and a switch, configured
 * from styled attributes at inflation and adjustable afterwards. init reads the title, the
 * subtitle and three visibility flags. Setting style recolours the title, and the switch listener
 * is wrapped so that it reports only while the switch is visible.
 */
package com.alrorio.author.connect.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import app.attrs.AttrIds
import app.ui.view.isVisible
import app.ui.view.setVisible
import com.alrorio.author.connect.R

/**
 * Appearance.
 * Checked and unchecked states.
 */

class BaseTitleValueDisclosureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * NORMAL selects the charcoal grey colour and DESTRUCTIVE the alarm red colour for the title
     * text.
     */
    enum class CellStyle() {
        NORMAL,
        DESTRUCTIVE
    }

    //region VIEWS
    private val titleView : TextView get() = findViewById(R.id.title)
    private val subtitleView : TextView get() = findViewById(R.id.subtitle)
    private val disclosureIndicatorView : AppCompatImageView get() = findViewById(R.id.disclosure_indicator)
    private val switchView: SwitchCompat get() = findViewById(R.id.option_switch)
    //endregion

    //region ATTRIBUTES
    var title: String
        get() = titleView.text.toString()
        set(value) { titleView.text = value }
    var subtitle: String
        get() = subtitleView.text.toString()
        set(title) { subtitleView.text = title }

    /**
     * Starts as NORMAL without running the setter, so the title keeps its layout colour until
     * style is assigned.
     */
    var style:CellStyle = CellStyle.NORMAL
        set(value) {
            field = value
            var colorId = when(value) {
                CellStyle.DESTRUCTIVE -> R.color.notification_alarm_red
                CellStyle.NORMAL -> R.color.charcoal_grey
            }
            val color = ContextCompat.getColor(context, colorId)
            titleView.setTextColor(color)
        }
    //endregion

    init {
        // The layout is inflated first because every setter below finds its child views in it.
        View.inflate(context, R.layout.base_table_cell_view, this)
        val typedArray = context.theme.obtainStyledAttributes(attrs, AttrIds.baseTableCell, defStyleAttr,0)
        // Defaults when attributes are absent: disclosure hidden (index 0), switch hidden (index
        // 2) and subtitle shown (index 1); text at indices 4 and 3 falls back to empty.
        try {
            title = typedArray.getString(4).orEmpty()
            subtitle = typedArray.getString(3).orEmpty()
            setDisclosureVisible(
                visible = typedArray.getBoolean(0,
                false)
            )
            setSwitchVisible(
                visible = typedArray.getBoolean(2,
                false)
            )
            setSubtitleVisible(
                visible = typedArray.getBoolean(1,
                true)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            typedArray.recycle()
        }
    }

    fun setSubtitleVisible(visible: Boolean) {
        subtitleView.setVisible(visible)
    }

    fun setTitleVisible(visible: Boolean) {
        titleView.setVisible(visible)
    }

    fun setDisclosureVisible(visible: Boolean) {
        disclosureIndicatorView.setVisible(visible)
    }

    fun setChecked(checked: Boolean) {
        switchView.isChecked = checked
    }

    /**
     * Reads the switch's current visibility; the wrapper in setSwitchListener checks this on every
     * change.
     */
    fun isSwitchVisible() : Boolean{
        return switchView.isVisible()
    }

    fun setSwitchVisible(visible: Boolean) {
        switchView.setVisible(visible)
    }

    /**
     * The wrapper checks visibility at call time, so a hidden switch swallows changes, including
     * those from setChecked, which CompoundButton reports when the state changes; passing null
     * removes the listener.
     */
    fun setSwitchListener(listener: CompoundButton.OnCheckedChangeListener?) {
        if (listener != null) {
            switchView.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isSwitchVisible()) {
                    listener.onCheckedChanged(buttonView, isChecked)
                }
            }
        }
        else {
            switchView.setOnCheckedChangeListener(null)
        }
    }
}
