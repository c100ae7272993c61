/*
 * Permission row that inflates permission_cell into itself and fills its icon, title and
 * description from a PermissionItem. The single activation button changes only through
 * updateActivationButton: a granted permission disables it and shows permissions_enabled,
 * otherwise it is enabled with turn_on. Clicks go to the listener that setOnActivateListener last
 * installed.
 */
package ui.permission

import android.animation.LayoutTransition
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.permissions.PermissionItem
import com.alrorio.author.connect.R

class PermissionCellView(context: Context) : ConstraintLayout(context) {

    init {
        View.inflate(this.context, R.layout.permission_cell, this)
        // With CHANGING enabled, changes in child size or position animate, for example when the
        // button's text changes width.
        layoutTransition = LayoutTransition()
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    private fun getButtonTextRes(isEnabled: Boolean): Int {
        return if (isEnabled) R.string.permissions_enabled else R.string.turn_on
    }

    /**
     * Inverted: a permission that is already enabled leaves the button disabled.
     */
    private fun isButtonEnabled(isEnabled: Boolean) = !isEnabled

    private fun getActivationButton(): AppCompatButton {
        return findViewById(R.id.activation_button)
    }

    fun setOnActivateListener(listener: () -> Unit) {
        getActivationButton().setOnClickListener { listener.invoke() }
    }

    /**
     * Reads the button's live state, so it is true right after updateActivationButton(true).
     */
    fun isButtonDisabled() = !getActivationButton().isEnabled

    fun updateActivationButton(isPermissionEnabled: Boolean) {
        getActivationButton().apply {
            isEnabled = isButtonEnabled(isPermissionEnabled)
            setText(getButtonTextRes(isPermissionEnabled))
        }
    }

    fun setAttributes(permission: PermissionItem) {
        // The icon and title ids come from com.yandex.mapkit.R, while description uses the app's
        // R; each lookup returns the child of permission_cell that carries that id.
        findViewById<AppCompatImageView>(com.yandex.mapkit.R.id.icon)
            .setImageResource(permission.iconRes)

        findViewById<AppCompatTextView>(com.yandex.mapkit.R.id.title)
            .setText(permission.titleRes)

        findViewById<AppCompatTextView>(R.id.description)
            .setText(permission.descriptionRes)
    }

    /**
     * Puts the background on the inner container child instead of this layout.
     */
    override fun setBackgroundResource(resId: Int) {
        findViewById<ConstraintLayout>(R.id.container).setBackgroundResource(resId)
    }
}
