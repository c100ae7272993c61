/*
 * A list row that inflates its title-and-checkbox layout into itself when created; the title and
 * checkbox are looked up by id on every call, so all setters and getters depend on that inflation
 * in init.
 */
package multiaccount.selector

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.alrorio.author.connect.R

class DeviceSelectorItemView(context: Context) : LinearLayoutCompat(context) {

    init {
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.multiaccount_selector_device_item, this)
    }

    private fun getTitleCar(): AppCompatTextView = findViewById(R.id.title_car)

    private fun getCheckedItem(): AppCompatCheckBox = findViewById(R.id.check_item)

    fun setTitle(titleDevice: String) { getTitleCar().text = titleDevice }

    fun setChecked(checked: Boolean) { getCheckedItem().isChecked = checked }

    fun isChecked(): Boolean = getCheckedItem().isChecked

    /**
     * Property form of isChecked, reading the checkbox state live each time.
     */
    val isItemChecked: Boolean
        get() = isChecked()
}
