/*
 * Validates a password against ordered rules: length first, then spaces, and otherwise returns
 * success carrying Unit.
 */
package com.alrorio.author.connect.core.validator.password

import com.alrorio.author.connect.core.error.user.PasswordValidationError
import com.alrorio.author.connect.core.result.Result
import com.alrorio.author.connect.core.validator.Validator

class PasswordValidator : Validator {
    override fun validate(input: String): Result<*> {
        return when {
            input.length < PasswordValidator.MIN_PASSWORD_LENGTH -> PasswordValidationError.ShortPassword()
            // indexOf gives -1 when the character is absent, so a space at any index, 0 included,
            // fails; "pass word1" passes the length check and then fails here.
            input.indexOf(char = PasswordValidator.space) >= PasswordValidator.COUNT_SPACES_AVAILABLE -> PasswordValidationError.ContainedSpace()
            else -> Result.Success.Value(Unit)
        }
    }

    companion object {
        const val MIN_PASSWORD_LENGTH = 8
        private const val space = ' '
        private const val COUNT_SPACES_AVAILABLE = 0
    }
}
