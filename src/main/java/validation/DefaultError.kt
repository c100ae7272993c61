/*
 * ValidationError subtype carrying only an error message id; equality compares that id.
 */
package validation

data class DefaultError(val errorMessageId: Int) : ValidationResult.ValidationError()
