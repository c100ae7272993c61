/*
 * Lists the notification languages, each giving its display string resource through stringId, and
 * maps a numeric code to a language by its position.
 */
package com.alrorio.author.connect.core.commands.notification.state

import com.alrorio.author.connect.R

enum class NotificationLanguages {
    RUSSIAN {
        override val stringId: Int
            get() = R.string.russian_language
    },
    ENGLISH {
        override val stringId: Int
            get() = R.string.english_language
    },
    DEUTSCH {
        override val stringId: Int
            get() = R.string.deutch_language
    },
    FRENCH {
        override val stringId: Int
            get() = R.string.french_language
    },
    ITALIAN {
        override val stringId: Int
            get() = R.string.italian_language
    },
    SPANISH {
        override val stringId: Int
            get() = R.string.spanish_language
    },
    PORTUGUESE {
        override val stringId: Int
            get() = R.string.portuguese_language
    };

    companion object {
        /**
         * The code is the constant's ordinal, so reordering the constants changes the mapping.
         * RUSSIAN is 0 and PORTUGUESE is 6; any other number, negative ones included, returns
         * null.
         */
        fun getLanguageByCodeId(id: Int): NotificationLanguages? {
            values().forEach { lang ->
                if (lang.ordinal == id)
                    return lang
            }
            return null
        }
    }

    abstract val stringId: Int

}
