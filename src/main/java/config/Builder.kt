package config

/**
 * Builds the name value put into the immobilizer alarm text (EventIGLASecAlarm.SOURCE_IMMO).
 */
class Builder {

    fun build(): NameValue = NameValue(GENERIC_NAME)

    class NameValue(private val name: String) {
        fun value(): String = name
    }

    private companion object {
        /**
         * A generic name; no product name is written into the texts.
         */
        const val GENERIC_NAME = "immobilizer"
    }
}
