/*
 * Groups a phone number, a password and a flag for whether to remember the authorization.
 */
package app.auth2

data class AuthorizationScreenParameters(
    val phoneNumber: String, val password: String,
    val isNeededRememberAuthorization: Boolean
)
