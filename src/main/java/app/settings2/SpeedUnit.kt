/*
 * Speed units whose label is Russian when the locale's language is "ru" and the stored label
 * otherwise.
 */
package app.settings2

import java.util.Locale

enum class SpeedUnit(private val label: String) {
    KILOMETERS_PER_HOUR("km/h"),
    MILES_PER_HOUR("mph");

    fun getLabel(locale: Locale): String = when (this) {
        KILOMETERS_PER_HOUR -> if (locale.language.equals("ru", ignoreCase = true)) "км/ч" else label
        MILES_PER_HOUR -> if (locale.language.equals("ru", ignoreCase = true)) "мили/ч" else label
    }
}
