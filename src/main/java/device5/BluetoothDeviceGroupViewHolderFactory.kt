/*
 * Binds a group of Bluetooth devices as a title above a nested RecyclerView. create inflates the
 * group layout and gives the nested list a binder adapter whose rows come from
 * BluetoothDeviceViewHolderFactory. A full bind sets the title and diffs the nested rows. A
 * SIGNAL_RSSI payload only diffs the rows, so the title is left as it is. Both paths compare the
 * adapter's current list with the model's items, so only changed rows are redrawn.
 */
package device5

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import bluetooth3.BluetoothDeviceItem
import bluetooth3.BluetoothDeviceItemGroup
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.binder.BinderAdapter
import com.alrorio.author.connect.core.binder.BindingViewHolder
import com.alrorio.author.connect.core.binder.ViewHolderFactory
import com.alrorio.author.connect.core.binder.binderAdapterOf
import com.alrorio.author.connect.core.binder.bindWith
import diff.BluetoothDeviceDiffCallback
import features.signal.SignalType

class BluetoothDeviceGroupViewHolderFactory(
    private val action: (BluetoothDeviceItem) -> Unit
) : ViewHolderFactory<View, BluetoothDeviceItemGroup> {

    override fun bind(binding: View, model: BluetoothDeviceItemGroup, payloads: List<Any>) {
        val recyclerView = binding.findViewById<RecyclerView>(R.id.items_container)
        val title = binding.findViewById<AppCompatTextView>(R.id.vh_ble_title_text)

        if (payloads.isNotEmpty()) {
            // Partial update: only the signal strength of the nested devices changed
            val payload = payloads.firstOrNull()
            // Only the first payload is checked, and any payload other than SIGNAL_RSSI leaves the
            // view untouched.
            if (payload != null && payload == SignalType.SIGNAL_RSSI) {
                val items = model.items
                (recyclerView.adapter as? BinderAdapter)?.let { adapter ->
                    val newItems = items ?: emptyList()
                    // detectMoves is false, so a device that changes position is treated as a
                    // removal plus an insertion.
                    val diffResult = DiffUtil.calculateDiff(
                        BluetoothDeviceDiffCallback(
                            adapter.itemList as List<BluetoothDeviceItem>,
                            newItems as List<BluetoothDeviceItem>
                        ),
                        false
                    )
                    adapter.setItems(diffResult, newItems)
                }
            }
        } else {
            // model.title is a string resource id, resolved against the view's context.
            title.text = binding.context.getString(model.title)
            val items = model.items
            (recyclerView.adapter as? BinderAdapter)?.let { adapter ->
                val newItems = items ?: emptyList()
                val diffResult = DiffUtil.calculateDiff(
                    BluetoothDeviceDiffCallback(
                        adapter.itemList as List<BluetoothDeviceItem>,
                        newItems as List<BluetoothDeviceItem>
                    ),
                    false
                )
                adapter.setItems(diffResult, newItems)
            }
        }
    }

    override fun create(parent: ViewGroup): BindingViewHolder<BluetoothDeviceItemGroup, View> =
        BindingViewHolder<BluetoothDeviceItemGroup, View>(
            LayoutInflater.from(parent.context).inflate(
                R.layout.viewholder_ble_device_group,
                parent,
                false
            )
        ).apply {
            // The adapter is installed once per holder and reused across binds. Every nested row
            // gets the same action, so a click on a device in any group reaches this factory's
            // caller.
            binding.findViewById<RecyclerView>(R.id.items_container).adapter = binderAdapterOf(
                bindWith(BluetoothDeviceItem::class, BluetoothDeviceViewHolderFactory(action))
            )
        }
}
