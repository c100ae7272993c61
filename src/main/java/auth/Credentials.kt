/*
 * Holds two strings fixed at construction; login() and deviceId return the same value, as do
 * password() and deviceKey.
 */
package auth

/**
 * Login and password of the current device, in the form the REST and command services take them.
 * The device id is the login and the device key is the password.
 */
class Credentials(private val login: String, private val password: String) {

    fun login(): String = login

    fun password(): String = password

    val deviceId: String
        get() = login

    val deviceKey: String
        get() = password
}
