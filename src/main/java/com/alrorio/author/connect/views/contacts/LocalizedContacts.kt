/*
 * Provides contact details that depend on the language passed at construction. Russian adds a VK
 * link ahead of YouTube and Telegram and supplies a phone number, while other languages get only
 * YouTube and Telegram and no phone number.
 */
package com.alrorio.author.connect.views.contacts

import language.AppLanguage
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

class LocalizedContacts(private val currentLanguage: AppLanguage) : ContactsInfo {

    override fun getSupportEmail(): String = "support@vendor-one.example"

    /**
     * Builds a fresh array on each call, but the language is fixed for the instance, so repeated
     * calls return the same order, for example VK, YOUTUBE, TELEGRAM for Russian.
     */
    override fun getSocialMediaItems(): Array<ContactsInfo.SocialMediaData> {
        val networks = if (currentLanguage.isRussianLanguage()) {
            arrayOf(LocalizedNetwork.VK, LocalizedNetwork.YOUTUBE, LocalizedNetwork.TELEGRAM)
        } else {
            arrayOf(LocalizedNetwork.YOUTUBE, LocalizedNetwork.TELEGRAM)
        }
        return networks.map { ContactsInfo.SocialMediaData(it.getTitle(), it.getUrl()) }.toTypedArray()
    }

    /**
     * Null means no phone number is offered for languages other than Russian.
     */
    override fun getPhoneNumber(): String? {
        return if (currentLanguage.isRussianLanguage()) {
            "+70000000000"
        } else {
            null
        }
    }

    private enum class LocalizedNetwork {
        VK,
        YOUTUBE,
        TELEGRAM;

        fun getTitle(): OptionalText {
            return when (this) {
                VK -> OptionalText.StringId(R.string.title_reference_vkontakte)
                YOUTUBE -> OptionalText.StringId(R.string.title_reference_youtube)
                TELEGRAM -> OptionalText.StringId(R.string.title_reference_telegram)
            }
        }

        fun getUrl(): OptionalText {
            return when (this) {
                VK -> OptionalText.StringId(R.string.vkontakte_url)
                YOUTUBE -> OptionalText.StringId(R.string.youtube_url)
                TELEGRAM -> OptionalText.StringId(R.string.contacts_author_telegram_url)
            }
        }
    }
}
