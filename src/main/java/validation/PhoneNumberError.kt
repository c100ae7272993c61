/*
 * ValidationError subtype for phone numbers carrying an error message id, compared by value.
 */
package validation

data class PhoneNumberError(val errorMessageId: Int) : ValidationResult.ValidationError()
