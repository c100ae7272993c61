/*
 * Shows a mileage tile with an abbreviated figure, plus a tooltip with the full figure on tap.
 * setData, called directly or through bind, stores the raw mileage, reveals the hidden icon and
 * text, and writes the short form. The click listener reads that stored value, so taps before any
 * data do nothing. The last tooltip is kept so a configuration change can dismiss it.
 */
package app.ui.menu

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewTreeLifecycleOwner
import com.alrorio.author.connect.R
import com.skydoves.balloon.Balloon
import java.text.NumberFormat
import java.util.Locale
import tooltip.BalloonFactory
import ui.tooltip.InfoTooltipView
import app.format.NumberAbbreviator
import menumodule.MenuModuleView

class MileageMenuModule(
    context: Context,
) : MenuModuleView<Int>(context) {

    /**
     * Null until setData runs; while it is null the click handler does nothing.
     */
    private var mileage: Int? = null
    /**
     * The last balloon shown, kept so onConfigurationChanged can dismiss it; each tap replaces
     * this reference.
     */
    private var tooltip: Balloon? = null

    override val imageView: ImageView
        get() = findViewById(R.id.iv_image)

    override val dataTextView: TextView
        get() = findViewById(R.id.tv_data)

    override val stringData: String
        get() = dataTextView.text.toString()

    init {
        inflate(context, R.layout.up_menu_module, this)
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS

        imageView.visibility = GONE
        dataTextView.visibility = GONE

        setOnClickListener {
            mileage?.let { mileage ->
                val formattedMileage =
                    NumberFormat.getInstance(Locale("ru", "ru".uppercase())).format(mileage)

                val view = InfoTooltipView(context).apply {
                    title = context.getString(R.string.mileage_title)
                    value = context.getString(R.string.mileage_value, formattedMileage)
                }

                // ViewTreeLifecycleOwner.get returns null if no owner is set on this view or its
                // ancestors; the balloon is anchored under this tile.
                BalloonFactory().createBalloon(view, context, ViewTreeLifecycleOwner.get(this)).also { tooltip = it }.showAlignBottom(
                    this,
                )
            }
        }
    }

    override fun bind(data: Int, bundle: Bundle?) {
        setData(data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The open balloon is dismissed before the configuration change is handled, so it does not
        // stay anchored to the old layout.
        tooltip?.dismiss()
        super.onConfigurationChanged(newConfig)
    }

    fun setData(data: Int) {
        mileage = data
        // A new abbreviator is made on each call; the tile shows the short form, while the tooltip
        // formats the stored raw value.
        val abbreviator = NumberAbbreviator()
        imageView.visibility = VISIBLE
        imageView.setImageResource(R.drawable.ic_mileage)

        dataTextView.visibility = VISIBLE
        dataTextView.text = abbreviator.abbreviate(data)
        val color = ContextCompat.getColor(dataTextView.context, R.color.actualValue)
        dataTextView.setTextColor(color)
    }

    companion object
}
