package ui.emptystate

import androidx.annotation.DrawableRes
import com.alrorio.author.connect.core.wrappers.optional_text.StringConvertible

/**
 * What an empty list shows instead (EmptyStateView): a picture, a title, a description, a primary
 * action and, when both its text and its action are given, a destructive action.
 */
abstract class EmptyStateItem(
    val title: StringConvertible,
    val description: StringConvertible,
    @DrawableRes val imageRes: Int,
    val primaryText: StringConvertible,
    val primaryAction: () -> Unit,
    val destructiveText: StringConvertible? = null,
    val destructiveAction: (() -> Unit)? = null
)
