/*
 * Keeps automatic sign-in state in SharedPreferences as a boolean flag plus the phone number and
 * password. All three are always written together in one edit and removed together in another. The
 * getters read straight from preferences on each access, so they reflect the latest apply() at
 * once.
 */
package com.alrorio.author.connect.core.manager.authorization

import android.content.SharedPreferences

class AuthorizationManagerPreferencesImpl(
    private val preferences: SharedPreferences
) : AuthorizationManager {
    /**
     * Falls back to an empty string when nothing is stored, so the !! does not fire on a missing
     * key.
     */
    override val phoneNumber: String
        get() = preferences.getString(KEY_PHONE_NUMBER, DEFAULT_STRING)!!

    override val password: String
        get() = preferences.getString(KEY_PASSWORD, DEFAULT_STRING)!!

    override val isAutoSignInEnabled: Boolean
        get() = preferences.getBoolean(KEY_SIGN_IN, false)

    override fun enableAutoSignIn(phoneNumber: String, password: String) {
        writePreferences(phoneNumber, password)
    }

    /**
     * Removes the flag as well, so isAutoSignInEnabled reads false again.
     */
    override fun disableAutoSignIn() {
        preferences.edit()
            .remove(KEY_SIGN_IN)
            .remove(KEY_PHONE_NUMBER)
            .remove(KEY_PASSWORD)
            .apply()
    }

    override fun writePreferences(login: String, password: String) {
        preferences.edit()
            .putBoolean(KEY_SIGN_IN, true)
            .putString(KEY_PHONE_NUMBER, login)
            .putString(KEY_PASSWORD, password)
            .apply()
    }

    companion object {
        const val KEY_SIGN_IN = "sign_in"
        private const val KEY_PHONE_NUMBER = "login"
        private const val KEY_PASSWORD = "password"
        private const val DEFAULT_STRING = ""
        private const val ENABLE_AUTO_SIGN_IN = true
    }
}
