/*
 * A setting row that pairs an option switch with a seek bar panel, which is shown only while the
 * switch is on. The constructor inflates the layout first and then applies the XML attributes:
 * title, icons and seek bar max. After that, callers push a SwitchAndSeekbarState through
 * bindState, which sets the switch, recomputes which parts are enabled, toggles the panel and
 * copies the progress and max. Listeners are attached separately, and every child view is looked
 * up by id on each access rather than cached.
 */
package com.alrorio.author.connect.views.customview.cells

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.LinearLayoutCompat
import app.ui.view.ViewUtils
import app.attrs.AttrIds
import com.alrorio.author.connect.R
import com.alrorio.author.connect.customviews.CellOptionSwitch
import app.device5.OptionState
import app.device5.SwitchAndSeekbarState

class SettingCellWithSeekbar(context: Context, attrs: AttributeSet) : LinearLayoutCompat(context, attrs) {

    /**
     * Order matters: applyAttributes looks up child views by id, and they exist only after
     * inflation.
     */
    init {
        inflateLayout(context)
        applyAttributes(attrs)
    }

    /** The name the accelerometer screen observes its rows with. */
    fun updateState(state: SwitchAndSeekbarState) = bindState(state)

    fun bindState(state: SwitchAndSeekbarState) {
        cellOptionSwitch.applyState(state.getSwitchState())
        // This runs after applyState, so it reads the switch's new checked state.
        refreshEnabledState()
        with(state) {
            // Any state other than ON or OFF leaves the panel's visibility as it was.
            when (getSwitchState()) {
                OptionState.ON -> ViewUtils.setVisible(cellSeekBar, true)
                OptionState.OFF -> ViewUtils.setVisible(cellSeekBar, false)
                else -> {
                    //Do nothing
                }
            }
            val selectedSeekbarValue = getCurrentSeekbarValue()
            val maxSeekbarValue = getMaxSeekbarValue()
            // Max is set before progress so the progress is not clamped to the old max. For
            // example, with an old max of 10, a new max of 20 and a value of 15, the bar ends at
            // 15; in the reverse order it would end at 10. While the switch is off, or when either
            // value is null, the bar keeps its previous max and progress.
            if (getSwitchState() == OptionState.ON && selectedSeekbarValue != null && maxSeekbarValue != null) {
                seekbar.max = maxSeekbarValue
                this@SettingCellWithSeekbar.seekbarValue = selectedSeekbarValue
            }
        }
    }

    /**
     * This keeps the switch and the seek bar in step with the row's own enabled flag.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        refreshEnabledState()
    }

    /**
     * The listener's first argument is dropped, so only the new on state reaches action.
     */
    fun setSwitchAction(action: (Boolean) -> Unit) {
        (cellOptionSwitch.setSwitchListener { _, onState -> action.invoke(onState) })
    }

    fun setRefreshListener(listener: View.OnClickListener) {
        cellOptionSwitch.setRefreshListener(listener)
    }

    fun setSeekBarListener(listener: SeekBar.OnSeekBarChangeListener) {
        seekbar.setOnSeekBarChangeListener(listener)
    }

    /**
     * Reads and writes the seek bar progress directly; SeekBar clamps any written value to the
     * bar's range.
     */
    var seekbarValue: Int
        get() = seekbar.progress
        set(value) {
            seekbar.progress = value
        }

    //region internal
    private fun applyAttributes(attrs: AttributeSet) {
        // Missing attributes fall back to an empty title, a max of 10 and a resource id of 0. The
        // checks below treat an id of 0 as no image, so the layout's own image stays.
        val typedArray = context.theme.obtainStyledAttributes(attrs, AttrIds.PInCellWithSeekBar, 0, 0)
        try {
            val cellTitle = typedArray.getString(4) ?: ""
            val seekbarMax = typedArray.getInt(2, 10)
            val cellImageId = typedArray.getResourceId(0, 0)
            val startImageId = typedArray.getResourceId(3, 0)
            val endImageId = typedArray.getResourceId(1, 0)
            cellOptionSwitch.setOptionName(cellTitle)
            if (cellImageId > 0) {
                cellOptionSwitch.setIconImageResource(cellImageId)
            }
            if (startImageId > 0) {
                startImage.setImageResource(startImageId)
            }
            if (endImageId > 0) {
                endImage.setImageResource(endImageId)
            }
            seekbar.max = seekbarMax
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            typedArray.recycle()
        }
    }

    private fun inflateLayout(context: Context) {
        inflate(context, R.layout.setting_cell_with_seekbar, this)
        setLayoutTransition(LayoutTransition())
        // LayoutTransition leaves CHANGING off by default; without this line, changes to the
        // children's bounds inside the row would not animate.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    private val cellOptionSwitch get() = findViewById<CellOptionSwitch>(R.id.cell_option_switch)
    private val cellSeekBar get() = findViewById<LinearLayoutCompat>(R.id.cell_seekbar)
    private val seekbar get() = findViewById<AppCompatSeekBar>(R.id.seekbar)
    private val startImage get() = findViewById<AppCompatImageView>(R.id.startImage)
    private val endImage get() = findViewById<AppCompatImageView>(R.id.endImage)

    /**
     * The seek bar is usable only when the row is enabled and the switch is checked. An enabled
     * row with the switch off gives a disabled seek bar, and a disabled row disables both.
     */
    private fun refreshEnabledState() {
        cellOptionSwitch.getSwitchView().isEnabled = isEnabled
        seekbar.isEnabled = if (isEnabled) (cellOptionSwitch.isSwitchChecked()) else {
            false
        }
    }
    //endregion

    private companion object

}
