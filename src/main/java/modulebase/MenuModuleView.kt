/*
 * Gives the top-menu modules a shared shape, a vertical, centered LinearLayout. Subclasses supply
 * the views and the formatting in bind, while the data property here keeps the last value and
 * forwards it to bind.
 */
package modulebase

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Base of the controller's top-menu modules (balance, voltage, temperatures, fuel, mileage,
 * subscription): an icon over a value. Subclasses inflate their own layout and name the icon and
 * text views; [bind] shows a value, optionally with arguments.
 */
abstract class MenuModuleView<T>(context: Context) : LinearLayout(context) {

    abstract val imageView: ImageView

    abstract val dataTextView: TextView

    /** The text the module currently shows. */
    abstract val stringData: String

    /** The last value given through [data]; assigning it binds the value without arguments. */
    var data: T? = null
        @JvmName("getModuleData") get
        /**
         * Assigning null stores it but skips bind, so the module keeps showing whatever it showed
         * before.
         */
        @JvmName("setModuleData") set(value) {
            field = value
            if (value != null) bind(value, null)
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }

    abstract fun bind(data: T, bundle: Bundle? = null)
}
