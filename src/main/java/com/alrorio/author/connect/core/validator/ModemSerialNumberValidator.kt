/*
 * Base validator for modem serial numbers, whose subclasses supply the allowed length range and
 * the character regex. validate checks the length against range first and runs the regex only
 * after that, so each failure reports a single reason. prefix is declared for subclasses but is
 * not read here.
 */
package com.alrorio.author.connect.core.validator

import com.alrorio.author.connect.core.result.Result

public abstract class ModemSerialNumberValidator : Validator {

    private fun matchRegex(input: String): Result<*> {
        return if (regex.matches(input)) {
            Result.Success.Value(Unit)
        } else {
            ValidationErrorReason.WrongSymbols()
        }
    }

    /**
     * Both ends of range are inclusive. With 4..7, a 3-character input gives WrongCharactersCount,
     * while a 7-character input goes on to the regex.
     */
    public override fun validate(input: String): Result<*> {
        val minimum = range.first
        val maximum = range.last

        return when(input.length) {
            in minimum..maximum -> {
                matchRegex(input)
            }

            else -> {
                ValidationErrorReason.WrongCharactersCount()
            }
        }
    }

    public abstract val range: IntRange

    public abstract val regex: Regex

    public abstract val prefix: String?

    sealed class ValidationErrorReason : Result.Failure.UserError() {
        class WrongCharactersCount : ValidationErrorReason()
        class WrongSymbols : ValidationErrorReason()
    }
}
