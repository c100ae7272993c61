/*
 * The registration screen's state is one sealed hierarchy, so a when over it can be exhaustive.
 * Common errors carry a string resource id. Validation errors carry either a username validation
 * error or a resource id.
 */
package registration

import androidx.annotation.StringRes
import com.alrorio.author.connect.core.error.user.UsernameValidationError

/**
 * States of the registration form: idle, a request in flight, or an error shown either on one
 * field (validation, phone number) or as a snackbar over the whole form.
 */
sealed class RegistrationUiState {

    object Idle : RegistrationUiState()

    object Loading : RegistrationUiState()

    sealed class Error : RegistrationUiState() {

        sealed class CommonError : Error() {
            data class PhoneNumberError(@StringRes val messageId: Int) : CommonError()
            data class SnackbarError(@StringRes val messageId: Int) : CommonError()
        }

        sealed class ValidationError : Error() {
            data class UsernameError(val error: UsernameValidationError) : ValidationError()
            /**
             * Surname problems reuse the username validation error type rather than having their
             * own.
             */
            data class SurnameError(val error: UsernameValidationError) : ValidationError()
            data class PasswordError(@StringRes val messageId: Int) : ValidationError()
        }
    }
}
