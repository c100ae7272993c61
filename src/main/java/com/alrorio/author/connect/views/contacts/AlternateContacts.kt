/*
 * Supplies a fixed set of contact details: a constant support email and phone number, and social
 * links built from a private enum whose entries each map to a title string resource and a URL
 * string resource.
 */
package com.alrorio.author.connect.views.contacts

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

class AlternateContacts : ContactsInfo {

    override fun getSupportEmail(): String {
        return "techsupport@vendor-two.example"
    }

    override fun getSocialMediaItems(): Array<ContactsInfo.SocialMediaData> {
        // The result follows enum declaration order, FACEBOOK then TWITTER, so a caller that
        // indexes items by position sees the same order on every call.
        return AlternateNetwork
            .values()
            .map {
                ContactsInfo.SocialMediaData(it.getTitle(), it.getUrl())
            }.toTypedArray()
    }

    override fun getPhoneNumber(): String? {
        return "+440000000000"
    }

    private enum class AlternateNetwork {
        FACEBOOK,
        TWITTER;

        fun getTitle(): OptionalText {
            return when (this) {
                FACEBOOK -> OptionalText.StringId(R.string.title_reference_facebook)
                TWITTER -> OptionalText.StringId(R.string.title_reference_twitter)
            }
        }

        fun getUrl(): OptionalText {
            return when (this) {
                FACEBOOK -> OptionalText.StringId(R.string.facebook_url_ghost)
                TWITTER -> OptionalText.StringId(R.string.twitter_url_ghost)
            }
        }
    }
}
