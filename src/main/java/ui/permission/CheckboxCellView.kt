/*
 * Row view that inflates cell_with_checkbox into itself. It reads and writes the value text and
 * shows or hides the checkmark through child views looked up by id on each call.
 */
package ui.permission

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.alrorio.author.connect.R
import app.ui.view.ViewUtils

class CheckboxCellView(context: Context) : LinearLayoutCompat(context) {


    init {
        inflateLayout(context)
    }

    /**
     * Passing this as root attaches the inflated children to this layout; init ignores the
     * returned View.
     */
    private fun inflateLayout(context: Context): View {
        return LayoutInflater.from(context).inflate(R.layout.cell_with_checkbox, this)
    }

    /**
     * These lookups are not cached, so each getter call runs findViewById again.
     */
    private fun getCheckmarkImageView(): AppCompatImageView = findViewById(R.id.check_mark)
    private fun getValueTextView(): AppCompatTextView = findViewById(R.id.value_text)

    /**
     * Returns the current text as a String, or an empty string if nothing was set.
     */
    fun getValue() = getValueTextView().text.toString()

    fun setCheck(isShow: Boolean) {
        ViewUtils.setVisible(getCheckmarkImageView(), isShow)
    }

    fun setValue(value: String) {
        getValueTextView().text = value
    }

}
