/*
 * Contract for keeping saved sign-in credentials together with the flag that turns automatic
 * sign-in on or off.
 */
package com.alrorio.author.connect.core.manager.authorization

interface AuthorizationManager {
    val phoneNumber: String
    val password: String
    val isAutoSignInEnabled: Boolean
    fun enableAutoSignIn(phoneNumber: String, password: String)
    fun disableAutoSignIn()

    fun writePreferences(login: String, password: String)
}
