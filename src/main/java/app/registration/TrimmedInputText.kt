package app.registration

import com.alrorio.author.connect.views.customview.input.trim.TextInputWithTrimSpace

/**
 * The field's text without leading and trailing spaces, read as a property.
 */
internal val TextInputWithTrimSpace.formattedText: String
    get() = getFormattedText()
