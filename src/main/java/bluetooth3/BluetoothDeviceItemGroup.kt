/*
 * Holds a titled group of BluetoothDeviceItem rows, where two groups count as the same item when
 * their title resource ids match.
 */
package bluetooth3

import androidx.annotation.StringRes
import com.alrorio.author.connect.core.binder.BindingClass

data class BluetoothDeviceItemGroup(
    @StringRes
    val title: Int,
    val items: List<BluetoothDeviceItem>
) : BindingClass {
    override fun areItemsTheSame(obj: Any?) =
        obj is BluetoothDeviceItemGroup && obj.title == title
}
