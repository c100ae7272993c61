/*
 * Accepts serial numbers of 4 to 7 ASCII letters or digits and needs no fixed prefix.
 */
package com.alrorio.author.connect.core.validator

public class AtlasCompassSerialNumberValidator : ModemSerialNumberValidator() {

    override val range: IntRange
        get() = 4..7

    override val regex: Regex
        get() = "^[a-zA-Z0-9]{4,7}$".toRegex()

    override val prefix: String?
        get() = null
}
