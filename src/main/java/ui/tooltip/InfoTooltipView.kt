/*
 * Linear layout that inflates base_info_tooltip into itself and exposes its title and value text
 * views as plain String properties.
 */
package ui.tooltip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.alrorio.author.connect.R

class InfoTooltipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.base_info_tooltip, this)
    }

    /**
     * Looked up with findViewById on every access rather than cached; this only works because the
     * init block inflates the views with these ids first.
     */
    private val titleView: AppCompatTextView get() = findViewById(R.id.title)
    private val valueView: AppCompatTextView get() = findViewById(R.id.value)

    var title: String
        get() = titleView.text.toString()
        set(value) {
            titleView.text = value
        }
    var value: String
        get() = valueView.text.toString()
        set(value) {
            valueView.text = value
        }
}
