package com.alrorio.author.connect.core.manager.whats_new

import app.version.Version
import language.AppLanguage

/**
 * Address of the "What's new" page of an app version on the help site of the language (the
 * same sites as SupportManager's knowledge base).
 */
class WhatsNewUrlStringBuilder(private val language: AppLanguage) {

    fun buildUrlForAppVersion(version: Version): String {
        val base = if (language.isRussianLanguage()) "https://help.ru.vendor.example/" else "https://help.vendor.example/"
        return "${base}whats-new/${version.major}.${version.minor}"
    }
}
