/*
 * Sealed set of states for the registration screen: empty, idle, phone errors and credential
 * errors. Inheritance follows the declared supertypes rather than the nesting. CredentialsError
 * extends RegistrationUiState directly, and DefaultError is a PhoneError but not a PhoneErrorType,
 * which matters for when branches.
 */
package app.validation3

import com.alrorio.author.connect.core.error.user.UsernameValidationError

sealed class RegistrationUiState {

    object Empty : RegistrationUiState()

    sealed class PhoneError : RegistrationUiState() {

        sealed class PhoneErrorType : PhoneError() {

            data class DefaultError(val errorMessageId: Int) : PhoneError()

            data class IncorrectPhoneNumber(val errorMessageId: Int) : PhoneErrorType()

        }

        sealed class CredentialsError : RegistrationUiState() {

            data class UserNameError(val error: UsernameValidationError) : CredentialsError()

            data class UserSurnameError(val error: UsernameValidationError) : CredentialsError()

            data class PasswordError(val errorMessageId: Int) : CredentialsError()

        }

    }

    object Idle : RegistrationUiState()

}
