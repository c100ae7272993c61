/*
 * Failures of username validation, reported as user errors, each carrying the resource id of its
 * message.
 */
package com.alrorio.author.connect.core.error.user

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.result.Result

sealed class UsernameValidationError : Result.Failure.UserError() {

    /** The name is shorter than [minimumCount] characters. */
    class ShortName(val minimumCount: Int) : UsernameValidationError() {
        /**
         * A plurals resource, so the text can vary with minimumCount.
         */
        val pluralsId: Int = R.plurals.validator_name_short
    }

    class IncorrectSymbols : UsernameValidationError() {
        val stringResId: Int = R.string.validator_name_invalid_symbols
    }
}
