/*
 * Binds a title and a three-state checkbox for one row, translating between `SelectionState` and
 * the checkbox's `CheckState` in both directions. A user change is reported with the holder's
 * position at the moment of the event.
 */
package eventfilter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import com.alrorio.author.connect.views.customview.IndeterminateCheckBox

class FilterViewHolder(
    itemView: View,
    onCheckBoxStateChanged: (Int, SelectionState) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Runs at construction. `checkBox` is a getter, so the lookup works even though it is declared
     * below; the listener is attached once and reused across rebinds.
     */
    init {
        checkBox.setOnStateChangeLister(CheckBoxStateListener(onCheckBoxStateChanged, this))
    }

    /**
     * Looked up on each access rather than cached.
     */
    private val checkBox: IndeterminateCheckBox
        get() = itemView.findViewById(R.id.checkbox)
    private val titleView: TextView
        get() = itemView.findViewById(com.yandex.mapkit.R.id.title)

    fun bind(title: OptionalText, state: SelectionState) {
        titleView.text = title.getString(itemView.context)
        // Each `SelectionState` maps to exactly one `CheckState`, the reverse of the mapping in
        // `CheckBoxStateListener`.
        checkBox.state = when (state) {
            SelectionState.ALL_SELECTED -> IndeterminateCheckBox.CheckState.CHECKED
            SelectionState.NOTHING_SELECTED -> IndeterminateCheckBox.CheckState.UNCHECKED
            SelectionState.PARTIALLY_SELECTED -> IndeterminateCheckBox.CheckState.INDETERMINATE
        }
    }

    /**
     * True shows as checked and false as unchecked; the indeterminate state only arises through
     * `bind`.
     */
    fun bindSelected(title: OptionalText, isSelected: Boolean) {
        bind(title, SelectionState.fromBoolean(isSelected))
    }

    private class CheckBoxStateListener(
        private val onCheckBoxStateChanged: (Int, SelectionState) -> Unit,
        private val holder: FilterViewHolder
    ) : IndeterminateCheckBox.OnStateChangeListener {

        override fun onStateChanged(
            checkbox: IndeterminateCheckBox,
            state: IndeterminateCheckBox.CheckState
        ) {
            val selectionState = when (state) {
                IndeterminateCheckBox.CheckState.CHECKED -> SelectionState.ALL_SELECTED
                IndeterminateCheckBox.CheckState.UNCHECKED -> SelectionState.NOTHING_SELECTED
                IndeterminateCheckBox.CheckState.INDETERMINATE -> SelectionState.PARTIALLY_SELECTED
            }
            // The position is read when the event fires, so it reflects the current binding. It
            // can be `RecyclerView.NO_POSITION` (-1) when the holder is not bound.
            onCheckBoxStateChanged(holder.bindingAdapterPosition, selectionState)
        }
    }
}
