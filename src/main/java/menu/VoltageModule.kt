/*
 * Shows the controller's battery voltage with one decimal. The init block inflates the shared
 * top-menu layout into this view and sets the placeholder and icon, and bind later replaces the
 * text and switches it to the actual-value color.
 */
package menu

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alrorio.author.connect.R
import modulebase.MenuModuleView

/**
 * Battery voltage in the controller's top menu; shows "--" until bound.
 */
class VoltageModule(context: Context) : MenuModuleView<Double>(context) {

    override val imageView: ImageView
        get() = findViewById(R.id.iv_image)

    override val dataTextView: TextView
        get() = findViewById(R.id.tv_data)

    override val stringData: String
        get() = dataTextView.text.toString()

    init {
        // Must come first: both view getters look up ids inside the inflated layout, so before
        // this they would find nothing.
        inflate(context, R.layout.up_menu_module, this)
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS

        dataTextView.text = "--"
        imageView.background = ContextCompat.getDrawable(context, R.drawable.ic_icon_voltage)
    }

    override fun bind(data: Double, bundle: Bundle?) {
        // The color is set on every bind, while the "--" placeholder keeps the layout's own text
        // color.
        val color = ContextCompat.getColor(dataTextView.context, R.color.actualValue)
        dataTextView.setTextColor(color)
        // One decimal place followed by V, e.g. "12.6 V".
        dataTextView.text = String.format("%.1f %s", data, "V")
    }
}
