/*
 * Holds the row model for one discovered Bluetooth device, with an optional serial, signal and
 * drawable icon.
 */
package bluetooth3

import androidx.annotation.DrawableRes
import com.alrorio.author.connect.core.binder.BindingClass

data class BluetoothDeviceItem(
    val name: String,
    val mac: String,
    val serial: String?,
    val signal: Int?,
    @DrawableRes
    val icon: Int?
) : BindingClass {
    /**
     * Identity rests on the MAC alone, so null or any other type gives false.
     */
    override fun areItemsTheSame(obj: Any?) =
        (obj as? BluetoothDeviceItem)?.mac == mac

    override fun toString(): String {
        return "BluetoothDeviceItem(name=$name, mac=$mac, serial=$serial, signal=$signal, icon=$icon)"
    }
}
