/*
 * Blank spacer tile on the shared module layout. It starts with the icon and text hidden. Any
 * bound value, whatever its type, is ignored and only reveals the spacer image and a single-space
 * label.
 */
package app.ui.menu

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.alrorio.author.connect.R
import menumodule.MenuModuleView

class PlaceholderMenuModule(
    context: Context,
) : MenuModuleView<Any>(context) {

    override val imageView: ImageView
        get() = findViewById(R.id.iv_image)

    override val dataTextView: TextView
        get() = findViewById(R.id.tv_data)

    public override val stringData: String
        get() = dataTextView.text.toString()

    init {
        inflate(context, R.layout.up_menu_module, this)
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS

        imageView.visibility = GONE
        dataTextView.visibility = GONE
    }

    /**
     * The data argument is never read; binding only makes the spacer visible.
     */
    override fun bind(data: Any, bundle: Bundle?) {
        setData(data)
    }

    fun setData(data: Any) {
        imageView.visibility = VISIBLE
        imageView.setImageResource(R.drawable.mdule_spacer_46)

        dataTextView.visibility = VISIBLE
        dataTextView.text = " "
    }
}
