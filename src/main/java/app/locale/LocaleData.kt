/*
 * Reports the language of the process default locale.
 */
package app.locale

import java.util.Locale

/**
 * The locale the app now runs in, as the language code sent to the server with the user's
 * settings. LanguageUtil sets the process default locale to the chosen app language, so the
 * default locale is read here.
 */
object LocaleData {

    /**
     * Only the language part is returned, so a default locale of en_GB gives "en".
     */
    @JvmStatic
    fun getData(): String = Locale.getDefault().language
}
