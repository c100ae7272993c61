/*
 * A boolean modem setting with a fixed id and false as its default value.
 */
package com.alrorio.author.connect.core.modem.settings

class SimTypeUpdateRequestFlag : AnyModemSetting {
    override val id: String get() = "sim_type_update_request_flag"
    val defValue: Boolean get() = false
}
