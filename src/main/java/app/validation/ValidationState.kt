/*
 * Models the states a form can report: password or phone-number field errors, a network error, and
 * the non-error Idle and Dismissed states, with each error carrying a string resource id for its
 * message.
 */
package app.validation

import androidx.annotation.StringRes

sealed class ValidationState {
    sealed class ValidationError : ValidationState() {
        sealed class FieldValidationError : ValidationError() {
            data class PasswordError(@StringRes val errorMessageId: Int) : FieldValidationError()
            data class PhoneNumberError(@StringRes val errorMessageId: Int) : FieldValidationError()
        }

        data class NetworkError(@StringRes val errorMessageId: Int) : ValidationError()
    }

    object Idle : ValidationState()
    object Dismissed : ValidationState()
}
