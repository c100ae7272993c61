/*
 * A text chip whose label, text appearance and border color all follow a single Style value.
 * Setting style re-applies all three, and init applies the default WARNING once. Style maps each
 * value to a color, a label string and a text appearance.
 */
package com.alrorio.author.connect.views.customview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView

import com.alrorio.author.connect.R

import app.helpers.dpToPx

class ChipTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @StyleRes defStyleRes: Int = R.style.ChipTextViewStyle
) : AppCompatTextView(ContextThemeWrapper(context, defStyleRes), attrs, defStyleRes) {

    /**
     * Every assignment re-runs applyStyle, even when the value is unchanged, and it replaces
     * whatever text the view holds with the style's label.
     */
    var style: Style = Style.WARNING
        set(value) {
            field = value
            applyStyle()
        }

    enum class Style {
        ALARM,
        WARNING;

        @ColorRes
        fun colorRes() = when (this) {
            ALARM -> R.color.notification_alarm_red
            WARNING -> R.color.slate_grey
        }

        @StringRes
        fun textRes() = when (this) {
            ALARM -> R.string.event_prefix_alarm
            WARNING -> R.string.event_prefix_warning
        }

        @StyleRes
        fun styleRes() = when (this) {
            ALARM -> R.style.ChipAlarmTextViewStyle
            WARNING -> R.style.ChipWarningTextViewStyle
        }
    }

    /**
     * The style initializer does not run its setter, so this call is what first applies the
     * default style.
     */
    init {
        applyStyle()
    }

    /**
     * The text appearance is applied only on API 23 and above; older devices change only the
     * border and the label. The background is mutated before its 1dp stroke color is set, so
     * drawables shared with other views keep their color. A background that is not a
     * GradientDrawable gets no border.
     */
    private fun applyStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setTextAppearance(style.styleRes())
        }
        (background?.mutate() as? GradientDrawable)?.let { drawable ->
            drawable.setStroke(dpToPx(1), resources.getColor(style.colorRes()))
        }
        setText(style.textRes())
    }
}
