/*
 * Calls PasswordValidator directly with four passwords and checks the result type of each.
 */
package com.alrorio.author.connect.core.validator

import com.alrorio.author.connect.core.error.user.PasswordValidationError
import com.alrorio.author.connect.core.result.Result
import com.alrorio.author.connect.core.validator.password.PasswordValidator
import org.junit.Assert.assertTrue
import org.junit.Test

/** The sign-in screen refuses a password before any request when it is short or holds a space. */
class PasswordValidatorTest {

    private val validator = PasswordValidator()

    @Test
    fun shortSpacedAndGoodPasswords() {
        // "abc d" is both short and spaced yet gives ShortPassword, so the length rule is checked
        // before the space rule.
        assertTrue(validator.validate("abc d") is PasswordValidationError.ShortPassword)
        assertTrue(validator.validate("secret 123") is PasswordValidationError.ContainedSpace)
        // A leading space is refused too, so the input is not trimmed first.
        assertTrue(validator.validate(" secret123") is PasswordValidationError.ContainedSpace)
        assertTrue(validator.validate("secret123") is Result.Success)
    }
}
