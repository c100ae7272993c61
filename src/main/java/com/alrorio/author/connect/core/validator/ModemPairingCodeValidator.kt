/*
 * Checks a modem pairing code in two steps, length first and then characters. It returns Success
 * with Unit, or a UserError subtype that names the step that failed.
 */
package com.alrorio.author.connect.core.validator

import com.alrorio.author.connect.core.result.Result

public class ModemPairingCodeValidator : Validator {
    /**
     * Built once, on first use. The anchors force the whole code to be six ASCII letters or
     * digits.
     */
    private val regex: Regex by lazy { "^[a-zA-Z0-9]{6}$".toRegex() }

    public override fun validate(input: String): Result<*> {
        // The length check runs first, so "abc" gives WrongCharactersCount even though its
        // characters are valid. "abc-12" passes the length check and fails with WrongSymbols.
        return if (input.length == maxLength) {
            matchRegex(input)
        } else {
            ValidationErrorReason.WrongCharactersCount()
        }
    }

    private fun matchRegex(input: String): Result<*> {
        return if (regex.matches(input)) {
            Result.Success.Value(Unit)
        } else {
            ValidationErrorReason.WrongSymbols()
        }
    }

    sealed class ValidationErrorReason : Result.Failure.UserError() {
        public class WrongCharactersCount: ValidationErrorReason()
        public class WrongSymbols: ValidationErrorReason()
    }

    companion object {
        private const val maxLength = 6
    }
}
