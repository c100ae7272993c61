package com.alrorio.author.connect.core.mappers.user

import com.alrorio.author.connect.core.User
import com.google.gson.Gson

/**
 * Writes a user as Gson JSON; no user gives null, which removes the stored value.
 */
class UserToStringMapper(private val user: User?) {

    fun map(): String? = user?.let { Gson().toJson(it) }
}
