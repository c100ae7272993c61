/*
 * Maps each language to a Locale and a title string, and reads the user's stored choice. The
 * context passed to the reading call is remembered, so getCurrent, getInstance, instance and the
 * no-argument lookup can read the choice again later without a context.
 */
package language

import android.content.Context
import android.content.res.Resources
import com.alrorio.author.connect.R
import androidx.core.os.ConfigurationCompat
import java.util.Locale

/**
 * The languages the app can be shown in; [sys] follows the device. The user's choice is stored
 * by name under "languageOfApp" in the default SharedPreferences (see ProfileViewModel and
 * LocaleManager2); an unknown or missing value means [sys].
 */
enum class AppLanguage(val languageTag: String) {
    sys(""),
    en("en"),
    ru("ru");

    /** The locale this language stands for; [sys] gives the device's first locale. */
    val locale: Locale
        get() = if (this == sys) systemLocale() else Locale.forLanguageTag(languageTag)

    fun getLocale(context: Context): Locale = locale

    /**
     * For sys this is also true when the device's first locale is Russian, since the check
     * compares the resolved locale's language.
     */
    fun isRussianLanguage(): Boolean = locale.language == ru.languageTag

    /** The language's name as shown in the profile row and the language dialog. */
    val titleRes: Int
        get() = when (this) {
            sys -> R.string.profile_language_system
            en -> R.string.english_language
            ru -> R.string.russian_language
        }

    val stringRes: Int get() = titleRes

    companion object {
        private const val LANGUAGE_KEY = "languageOfApp"

        /**
         * Volatile, so a context stored on one thread is seen by readers on other threads. The
         * application context is kept when one exists, so no activity is held.
         */
        @Volatile
        private var appContext: Context? = null

        /**
         * Resources.getSystem gives the device configuration, not the app's, so an in-app locale
         * override does not change the result. An empty locale list falls back to
         * Locale.getDefault.
         */
        private fun systemLocale(): Locale =
            ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0) ?: Locale.getDefault()

        /** The language the user chose, read from the app's default preferences. */
        @JvmStatic
        fun findByFlagOfRelevance(context: Context): AppLanguage {
            appContext = context.applicationContext ?: context
            val stored = context.getSharedPreferences(
                context.packageName + "_preferences", Context.MODE_PRIVATE
            ).getString(LANGUAGE_KEY, null)
            // Compares against the enum constant names exactly, case included. A null or unknown
            // value gives sys.
            return values().firstOrNull { it.name == stored } ?: sys
        }

        /** As above, with the context seen last; before any, [sys]. */
        @JvmStatic
        fun findByFlagOfRelevance(): AppLanguage = appContext?.let { findByFlagOfRelevance(it) } ?: sys

        @JvmStatic
        fun getCurrent(): AppLanguage = findByFlagOfRelevance()

        @JvmStatic
        fun getInstance(): AppLanguage = findByFlagOfRelevance()

        /** Property form of [getInstance]. */
        @get:JvmName("currentInstance")
        val instance: AppLanguage
            get() = findByFlagOfRelevance()
    }
}
