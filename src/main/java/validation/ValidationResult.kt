/*
 * Closed result hierarchy: Valid, Pending, or a ValidationError subtype carrying a message id.
 */
package validation

sealed class ValidationResult {
    object Valid : ValidationResult()
    object Pending : ValidationResult()
    sealed class ValidationError : ValidationResult() {
        data class PasswordError(val errorMessageId: Int) : ValidationError()
    }
}
