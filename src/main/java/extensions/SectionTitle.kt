package extensions

import android.widget.LinearLayout
import androidx.annotation.IdRes
import app.helpers.addTableHeader

/**
 * Adds a section title (a table header text) with [id], its text from [textProducer].
 */
fun LinearLayout.addSectionTitle(@IdRes id: Int, textProducer: () -> String) =
    addTableHeader(id, textProducer)
