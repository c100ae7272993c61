/*
 * Defines the contract for contact details used by the contacts screen: a support email, an
 * optional phone number, and social links given as pairs of title and URL text.
 */
package com.alrorio.author.connect.views.contacts

import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

interface ContactsInfo {

    data class SocialMediaData(
        private val title: OptionalText,
        private val url: OptionalText,
    ) {

        fun getTitle(): OptionalText {
            return title
        }

        fun getUrl(): OptionalText {
            return url
        }
    }

    fun getSupportEmail(): String

    fun getSocialMediaItems(): Array<SocialMediaData>

    fun getPhoneNumber(): String?
}
