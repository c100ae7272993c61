/*
 * Immutable holder for the registration form's five text fields, compared by value.
 */
package registration

data class RegistrationScreenParameters(
    val userName: String,
    val userSurname: String,
    val phone: String,
    val password: String,
    val reintroducedPassword: String
)
