package diff

import androidx.recyclerview.widget.DiffUtil
import bluetooth3.BluetoothDeviceItem
import features.signal.SignalType

/**
 * Compares scanned device rows: the same MAC is the same row, and a row whose only change is the
 * signal gets the SIGNAL_RSSI payload so the holder rebinds just the signal.
 */
class BluetoothDeviceDiffCallback(
    private val oldItems: List<BluetoothDeviceItem>,
    private val newItems: List<BluetoothDeviceItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].mac == newItems[newItemPosition].mac
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return if (oldItem.copy(signal = newItem.signal) == newItem) SignalType.SIGNAL_RSSI else null
    }
}
