package emptystate

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import ui.emptystate.EmptyStateItem

/** No events were found for the default filters: the only action loads them again. */
class RefreshEmptyStateItem(refreshAction: () -> Unit) : EmptyStateItem(
    title = OptionalText.StringId(R.string.events_empty_state_title),
    description = OptionalText.StringId(R.string.events_empty_state_refresh_description),
    imageRes = R.drawable.ic_refresh_mark,
    primaryText = OptionalText.StringId(R.string.events_empty_state_refresh_button),
    primaryAction = refreshAction
)
