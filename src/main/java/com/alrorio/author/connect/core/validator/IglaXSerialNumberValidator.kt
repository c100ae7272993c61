/*
 * Accepts exactly seven characters, an uppercase X followed by six digits, for example X123456.
 */
package com.alrorio.author.connect.core.validator

internal class IglaXSerialNumberValidator : ModemSerialNumberValidator() {

    override val range: IntRange
        get() = 7..7

    override val regex: Regex
        get() = "^X[0-9]{6}$".toRegex()

    override val prefix: String?
        get() = "X"
}
