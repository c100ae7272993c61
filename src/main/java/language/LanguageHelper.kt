/*
 * A single stateless helper over PreferenceManager, whose deprecation warnings are suppressed.
 */
package language

import android.content.Context
import android.preference.PreferenceManager

/**
 * Keeps the index (ordinal in [AppLanguage]) of the language the user picked, in the default
 * SharedPreferences.
 */
@Suppress("DEPRECATION")
object LanguageHelper {
    private const val LANGUAGE_INDEX_KEY = "languageIndex"

    @JvmStatic
    fun saveLanguageIndex(context: Context, index: Int) {
        // apply changes the in-memory preferences at once and writes to disk later, in the
        // background.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putInt(LANGUAGE_INDEX_KEY, index)
            .apply()
    }
}
