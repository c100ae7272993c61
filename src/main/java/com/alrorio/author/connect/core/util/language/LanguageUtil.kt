/*
 * Builds a Context wrapper whose resources use the app's chosen locale. initLanguage picks an
 * AppLanguage and resolves it to a Locale. On API 33+ it also passes that choice to the system
 * LocaleManager. It then sets the locale as the default and on the configuration. It returns a
 * LanguageUtil that wraps either a new configuration context (API 25+) or the original context
 * with its resources updated in place.
 */
package com.alrorio.author.connect.core.util.language

import android.app.LocaleManager
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import androidx.core.os.ConfigurationCompat
import app.settings2.ConnectMode
import language.AppLanguage
import java.util.Locale

class LanguageUtil private constructor(base: Context) : ContextWrapper(base) {

    @Suppress("DEPRECATION")
    companion object {

        @JvmStatic
        fun initLanguage(context: Context): ContextWrapper {
            // When ConnectMode.AUTOWATCH.isAuthorMode() is true, English is used regardless of
            // what findByFlagOfRelevance would return.
            val appLanguage: AppLanguage = when {
                ConnectMode.AUTOWATCH.isAuthorMode() ->
                    AppLanguage.en

                else ->
                    AppLanguage.findByFlagOfRelevance(context)
            }

            val config: Configuration = context.resources.configuration
            val locale = when (appLanguage) {
                // For sys, the locale comes from the first entry of the system-wide configuration
                // rather than the context's own configuration.
                AppLanguage.sys -> ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0)
                else -> appLanguage.getLocale(context)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // 33
                when (appLanguage) {
                    // An empty list clears the per-app locale, so the system language applies
                    // again.
                    AppLanguage.sys -> context.getSystemService(LocaleManager::class.java)
                        .setApplicationLocales(LocaleList.getEmptyLocaleList())

                    else -> context.getSystemService(LocaleManager::class.java)
                        .setApplicationLocales(LocaleList(Locale.forLanguageTag(appLanguage.languageTag)))
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 24
                val localeList = LocaleList(locale)
                LocaleList.setDefault(localeList)
                config.setLocales(localeList)
            } else {
                config.locale = locale
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) { // 25
                // The result carries the new configuration; the base context's own resources are
                // left unchanged on this path.
                val newContext = context.createConfigurationContext(config)
                return LanguageUtil(newContext)
            } else {
                val resources = context.resources
                resources.updateConfiguration(config, resources.displayMetrics)
                return LanguageUtil(context)
            }
        }
    }
}
