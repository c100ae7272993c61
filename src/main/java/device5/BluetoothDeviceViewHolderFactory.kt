/*
 * Binds one Bluetooth device row, showing its name, serial, optional icon, signal text and signal
 * strength image. A full bind sets every field. A SIGNAL_RSSI payload refreshes only the two
 * signal views, so frequent signal updates skip the other fields. create attaches a click listener
 * to the whole row that passes the bound item to action.
 */
package device5

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import bluetooth3.BluetoothDeviceItem
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.binder.BindingViewHolder
import com.alrorio.author.connect.core.binder.ViewHolderFactory
import com.alrorio.author.connect.views.customview.SignalStrengthView
import features.signal.SignalType

class BluetoothDeviceViewHolderFactory(
    private val action: (BluetoothDeviceItem) -> Unit
) : ViewHolderFactory<View, BluetoothDeviceItem> {

    override fun bind(binding: View, model: BluetoothDeviceItem, payloads: List<Any>) {
        val signal = binding.findViewById<AppCompatTextView>(R.id.vh_ble_device_signal_text)
        val signalIcon = binding.findViewById<SignalStrengthView>(R.id.vh_ble_device_signal_image)

        if (payloads.isNotEmpty()) {
            // Partial update: refresh only the signal strength
            val payload = payloads.firstOrNull()
            // Only the first payload is inspected, and any other payload value changes nothing.
            if (payload != null && payload == SignalType.SIGNAL_RSSI) {
                // A signal of -60 is shown as "-60 dBm", the same format the full bind uses.
                signal.text = "${model.signal} dBm"
                signalIcon.setSignalBtRssi(model.signal)
            }
        } else {
            val name = binding.findViewById<AppCompatTextView>(R.id.vh_ble_device_name)
            val serial = binding.findViewById<AppCompatTextView>(R.id.vh_ble_device_serial)
            val icon = binding.findViewById<AppCompatImageView>(R.id.vh_ble_device_icon)

            name.text = model.name
            serial.text = model.serial
            signal.text = "${model.signal} dBm"
            signalIcon.setSignalBtRssi(model.signal)

            // When icon is null the image view is not touched, so it keeps whatever image it
            // already had.
            model.icon?.let {
                icon.setImageResource(it)
            }
        }
    }

    private fun onDeviceClicked(
        holder: BindingViewHolder<BluetoothDeviceItem, View>,
        clickedView: View
    ) {
        // holder.item is read at click time, so the callback receives the item currently bound to
        // this recycled holder.
        action(holder.item)
    }

    override fun create(parent: ViewGroup): BindingViewHolder<BluetoothDeviceItem, View> =
        BindingViewHolder<BluetoothDeviceItem, View>(
            LayoutInflater.from(parent.context).inflate(
                R.layout.viewholder_ble_device,
                parent,
                false
            )
        ).apply {
            binding.setOnClickListener {
                onDeviceClicked(this, it)
            }
        }
}
