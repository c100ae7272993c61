/*
 * A builder keeps the last value passed to text(), and build() fixes it into a provider that
 * returns it unchanged on every call.
 */
package text

/**
 * Builds a provider of a text the app keeps out of its plain strings. The original text is hidden
 * (encoded) and is not restored here: a provider built without text gives an empty string.
 */
class TextProviderBuilder {
    private var text: String = ""

    fun text(value: String): TextProviderBuilder = apply { text = value }

    fun build(): TextProvider = TextProvider(text)
}

class TextProvider internal constructor(private val value: String) {
    fun text(): String = value
}
