package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.settings2.TickSetting
import com.warkiz.widget.IndicatorSeekBar

/**
 * Shows a dialog with a seek bar over the setting's range, starting at the current value; the
 * positive button passes the seek bar to onConfirm, whose progress is the chosen value.
 */
fun createCoordinateDialog(
    context: Context,
    currentValue: Float,
    setting: TickSetting,
    onConfirm: (IndicatorSeekBar) -> Unit,
): AlertDialog {
    val seekBar = IndicatorSeekBar.with(context)
        .min(setting.range.first.toFloat())
        .max(setting.range.last.toFloat())
        .progress(currentValue)
        .progressValueFloat(false)
        .build()
    return AlertDialog.Builder(context)
        .setTitle(setting.titleRes)
        .setView(seekBar)
        .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm(seekBar) }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}
