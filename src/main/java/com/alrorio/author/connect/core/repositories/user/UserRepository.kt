/*
 * Keeps the current user in memory, backed by a serialized string in shared preferences. In demo
 * mode every read returns a fixed demo user built from string resources and ignores both the cache
 * and storage, yet writes still update both. Otherwise the first read loads the stored user and
 * caches it.
 */
package com.alrorio.author.connect.core.repositories.user

import android.content.Context
import android.content.SharedPreferences

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.User
import com.alrorio.author.connect.core.mappers.user.StringToUserMapper
import com.alrorio.author.connect.core.mappers.user.UserToStringMapper

import fixtures.AppSettings

class UserRepository(private val preferences: SharedPreferences, context: Context) : IUserRepository {

    private companion object {
        const val USER_JSON_PREF_KEY = "UserJson"
    }

    private val demoUser = AppSettings.createDemoUser(
        firstName = context.getString(R.string.demo_mode_first_name),
        lastName = context.getString(R.string.demo_mode_last_name)
    )

    private var _user: User? = null

    override var user: User?
        get() = if (AppSettings.isDemoMode()) {
            demoUser
        } else {
            // While the cache is null, each read tries preferences again. A missing key gives null
            // and leaves the cache empty.
            if (_user == null) {
                preferences
                    .getString(USER_JSON_PREF_KEY, null)
                    ?.let { StringToUserMapper(it).map() }
                    ?.also { _user = it }
            } else _user
        }
        set(value) {
            _user = value
            preferences
                .edit()
                .putString(USER_JSON_PREF_KEY, UserToStringMapper(value).map())
                .apply()
        }

    override fun clear() {
        // Goes through the setter, so the stored string is overwritten too, not only the cache.
        user = null
    }
}
