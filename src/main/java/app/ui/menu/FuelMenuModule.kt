/*
 * Shows a fuel-level tile. The icon and text start hidden, so an unbound tile is blank. bind, or a
 * direct setData call, reveals both, sets the fuel icon and writes the Byte value with a percent
 * sign in the actual-value colour.
 */
package app.ui.menu

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alrorio.author.connect.R
import menumodule.MenuModuleView

class FuelMenuModule(context: Context) : MenuModuleView<Byte>(context) {

    override val imageView: ImageView
        get() = findViewById(R.id.iv_image)

    override val dataTextView: TextView
        get() = findViewById(R.id.tv_data)

    public override val stringData: String
        get() = dataTextView.text.toString()

    init {
        inflate(context, R.layout.up_menu_module, this)
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS

        imageView.visibility = GONE
        dataTextView.visibility = GONE
    }

    /**
     * bind and setData share one path, so callers outside the module framework can update the tile
     * the same way.
     */
    override fun bind(data: Byte, bundle: Bundle?) {
        setData(data)
    }

    fun setData(data: Byte) {
        imageView.visibility = VISIBLE
        imageView.setImageResource(R.drawable.ic_fuel)

        dataTextView.visibility = VISIBLE
        // A Byte of 45 prints as "45 %"; since Byte is signed, any value outside -128..127 cannot
        // reach this text.
        dataTextView.text = String.format("%s %s", data, "%")
        val color = ContextCompat.getColor(dataTextView.context, R.color.actualValue)
        dataTextView.setTextColor(color)
    }
}
