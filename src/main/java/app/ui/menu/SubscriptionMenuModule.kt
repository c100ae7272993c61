/*
 * Shows the subscription end date in a tile with its own layout. Before binding, the label reads a
 * dash. bind takes its colours from the subscription status: Trial and Cancelled turn both the
 * icon tint and the label red. Any other status tints the icon with the actual-value colour but
 * makes the label white, so the icon and label differ. The label text comes from
 * endDateForIconLabel.
 */
package app.ui.menu

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.Subscription
import com.alrorio.author.connect.core.SubscriptionStatus
import menumodule.MenuModuleView

class SubscriptionMenuModule(
    context: Context,
) : MenuModuleView<Subscription>(context) {

    override val imageView: ImageView
        get() = findViewById(R.id.iv_image)

    override val dataTextView: TextView
        get() = findViewById(R.id.tv_data)

    override val stringData: String
        get() = dataTextView.text.toString()

    init {
        inflate(context, R.layout.up_menu_module_subscription, this)
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS

        dataTextView.text = "--"
    }

    override fun bind(data: Subscription, bundle: Bundle?) {
        // Sets only the icon tint: red for Trial or Cancelled, otherwise the actual-value colour.
        val color = when {
            data.status == SubscriptionStatus.Trial ||
                    data.status == SubscriptionStatus.Cancelled -> {
                ContextCompat.getColor(dataTextView.context, android.R.color.holo_red_light)
            }
            else -> {
                ContextCompat.getColor(dataTextView.context, R.color.actualValue)
            }
        }
        imageView.setColorFilter(color)
        dataTextView.text = data.endDateForIconLabel

        // The two-argument getColor with a theme exists from API 23 (M); older versions use the
        // one-argument form. Both branches pick the same colours: red for Trial or Cancelled,
        // otherwise white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (data.status == SubscriptionStatus.Trial ||
                data.status == SubscriptionStatus.Cancelled
            ) {
                dataTextView.setTextColor(
                    resources.getColor(
                        android.R.color.holo_red_light,
                        null
                    )
                )
            } else {
                dataTextView.setTextColor(resources.getColor(android.R.color.white, null))
            }
        } else {
            if (data.status == SubscriptionStatus.Trial ||
                data.status == SubscriptionStatus.Cancelled
            ) {
                dataTextView.setTextColor(resources.getColor(android.R.color.holo_red_light))
            } else {
                dataTextView.setTextColor(resources.getColor(android.R.color.white))
            }
        }
    }
}
