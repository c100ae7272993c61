/*
 * Failures of password validation, reported as user errors: the password is too short or contains
 * a space.
 */
package com.alrorio.author.connect.core.error.user

import com.alrorio.author.connect.core.result.Result

sealed class PasswordValidationError : Result.Failure.UserError() {
    class ShortPassword : PasswordValidationError()
    class ContainedSpace : PasswordValidationError()
}
