/*
 * Shows cabin temperature in a menu tile. Until it is bound, the tile shows a dash and the
 * interior icon. bind converts the raw Double with TemperatureConverter and appends a degrees
 * Celsius suffix in the actual-value colour.
 */
package app.ui.menu

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alrorio.author.connect.R
import menumodule.MenuModuleView
import temperature.TemperatureConverter

class InteriorTempMenuModule(
    context: Context,
) : MenuModuleView<Double>(context) {

    override val imageView: ImageView
        get() = findViewById(R.id.iv_image)

    override val dataTextView: TextView
        get() = findViewById(R.id.tv_data)

    public override val stringData: String
        get() = dataTextView.text.toString()

    init {
        inflate(context, R.layout.up_menu_module, this)
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS

        dataTextView.text = "--"
        // The icon is set as the view background rather than the image source.
        imageView.background = ContextCompat.getDrawable(context, R.drawable.ic_temp_interior)
    }

    override fun bind(data: Double, bundle: Bundle?) {
        val color = ContextCompat.getColor(dataTextView.context, R.color.actualValue)
        dataTextView.setTextColor(color)
        // A converted value of 21.0 would show as "21.0 °C"; the text colour switches to
        // actual-value only once data arrives.
        dataTextView.text = String.format("%s %s", TemperatureConverter.convert(data).toString(),"\u00B0C")
    }
}
