/*
 * Gives each modem setting a string id, which storage uses as its key.
 */
package com.alrorio.author.connect.core.modem.settings

interface AnyModemSetting {
    val id: String
}
