/*
 * Validates a username with checks in this order: minimum length, a hyphen at either end, then any
 * character that is not whitespace, a word character or a hyphen. The first check that fails
 * decides the error.
 */
package com.alrorio.author.connect.core.validator.name

import com.alrorio.author.connect.core.error.user.UsernameValidationError
import com.alrorio.author.connect.core.result.Result
import com.alrorio.author.connect.core.validator.Validator

public class UsernameValidator : Validator {

    public override fun validate(input: String): Result<*> = when {
        // For example, "a" fails here with ShortName(2). "-ab" passes this check and fails at the
        // next one.
        input.length < MINIMUM_LENGTH -> UsernameValidationError.ShortName(MINIMUM_LENGTH)
        input.startsWith(deprecatedBoundaryChar) -> UsernameValidationError.IncorrectSymbols()
        input.endsWith(deprecatedBoundaryChar) -> UsernameValidationError.IncorrectSymbols()
        regexIncorrectSymbols.containsMatchIn(input) -> UsernameValidationError.IncorrectSymbols()
        else -> Result.Success.Value(Unit)
    }

    companion object {
        private const val MINIMUM_LENGTH = 2
        /**
         * By default \w matches only ASCII letters, digits and underscore, so non-ASCII letters
         * count as incorrect symbols.
         */
        private val regexIncorrectSymbols = "[^\\s\\w-]+".toRegex()
        private const val deprecatedBoundaryChar = "-"
    }
}
