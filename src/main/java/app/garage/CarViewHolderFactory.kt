/*
 * Builds and fills rows that each show one car. create inflates the row layout and wires its
 * settings button once per holder, and bind later writes the item's title, subtitle, device name
 * and driver count into that row.
 */
package app.garage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import app.ui.view.ViewUtils
import carlist.CarItem
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.binder.BindingViewHolder
import com.alrorio.author.connect.core.binder.ViewHolderFactory

class CarViewHolderFactory(private val action: (CarItem) -> Unit) : ViewHolderFactory<View, CarItem> {

    override fun bind(binding: View, model: CarItem, payloads: List<Any>) {
        val title = binding.findViewById<AppCompatTextView>(R.id.title)
        val subtitle = binding.findViewById<AppCompatTextView>(R.id.subtitle)
        val deviceType = binding.findViewById<AppCompatTextView>(R.id.device_type)
        val driversGroup = binding.findViewById<Group>(R.id.drivers_group)
        title.text = model.title
        subtitle.text = model.subtitle
        deviceType.text = model.deviceName

        // A zero or negative driver count hides the whole drivers group, so a counter left over
        // from an earlier binding of a recycled row is not shown.
        if (model.driversCount > 0) {
            val driversCounter = binding.findViewById<AppCompatTextView>(R.id.drivers_counter)
            driversCounter.text = model.driversCount.toString()
            ViewUtils.setVisible(driversGroup, true)
        } else {
            ViewUtils.setVisible(driversGroup, false)
        }
    }

    override fun create(parent: ViewGroup): BindingViewHolder<CarItem, View> {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.view_holder_car, parent, false)
        val holder = BindingViewHolder<CarItem, View>(view)
        val settingButton = holder.binding.findViewById<AppCompatImageButton>(R.id.setting_button)
        // The lambda reads holder.item when the button is clicked rather than capturing a model
        // here, so it reports whichever car the holder was last bound to.
        settingButton.setOnClickListener { action(holder.item) }
        return holder
    }
}
