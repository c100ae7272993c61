/*
 * Value holder for a phone number and a password, both defaulting to empty.
 */
package restorepassword

data class RestorePasswordScreenParameters(
        val phoneNumber: String = "",
        val password: String = ""
)
