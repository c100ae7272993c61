package emptystate

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import ui.emptystate.EmptyStateItem

/**
 * No events match the chosen filters: the primary action opens the filters, the destructive one
 * restores the default filters.
 */
class FiltersEmptyStateItem(
    configureFiltersAction: () -> Unit,
    restoreFiltersAction: () -> Unit
) : EmptyStateItem(
    title = OptionalText.StringId(R.string.events_empty_state_title),
    description = OptionalText.StringId(R.string.events_empty_state_filters_description),
    imageRes = R.drawable.ic_filters_with_badge,
    primaryText = OptionalText.StringId(R.string.events_empty_state_configure_filters_button),
    primaryAction = configureFiltersAction,
    destructiveText = OptionalText.StringId(R.string.events_empty_state_restore_filters_button),
    destructiveAction = restoreFiltersAction
)
