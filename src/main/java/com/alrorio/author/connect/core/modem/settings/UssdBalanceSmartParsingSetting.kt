/*
 * A boolean modem setting with a fixed id and true as its default value.
 */
package com.alrorio.author.connect.core.modem.settings

class UssdBalanceSmartParsingSetting : AnyModemSetting {
    override val id: String get() = "ussd_smart_parsing_setting"
    val defValue: Boolean get() = true
}
