/*
 * Row models for the filter list: a per-type row with a Boolean and an aggregate row with a
 * three-way state. Data-class equality covers title and state.
 */
package eventfilter

import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

sealed class ListItem {
    data class SingleEventTypeSelector(
        val title: OptionalText,
        val isSelected: Boolean
    ) : ListItem()

    data class AllFiltersSelector(
        val title: OptionalText,
        val state: SelectionState
    ) : ListItem()
}
