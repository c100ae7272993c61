/*
 * Shows a background tinted in one of three colors chosen from two flags. setError and setAccent
 * each raise a flag and retint the view, and reset clears both flags.
 */
package widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.alrorio.author.connect.R

class TintedBackgroundView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : View(context, attrs, defStyle) {
    private var accentActive = false
    private var errorActive = false

    /**
     * Applies the default tint at creation, because both flags start false.
     */
    init {
        updateTint()
    }

    // Error takes precedence over accent; otherwise the default color is used.
    private fun updateTint() {
        backgroundTintList = ColorStateList.valueOf(
            when {
                errorActive -> ContextCompat.getColor(context, R.color.controlBgErrorColor)
                accentActive -> ContextCompat.getColor(context, R.color.controlBgAccentActiveColor)
                else -> ContextCompat.getColor(context, R.color.controlBgDefaultActiveColor)
            }
        )
    }

    fun reset() {
        errorActive = false
        accentActive = false
        updateTint()
    }

    fun setError() {
        errorActive = true
        updateTint()
    }

    /**
     * Has no visible effect while the error flag is set; only reset clears that flag.
     */
    fun setAccent() {
        accentActive = true
        updateTint()
    }
}
