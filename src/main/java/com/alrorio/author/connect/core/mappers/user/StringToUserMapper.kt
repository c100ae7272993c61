package com.alrorio.author.connect.core.mappers.user

import com.alrorio.author.connect.core.User
import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * Reads a user stored by [UserToStringMapper]; text that is not such JSON gives null.
 */
class StringToUserMapper(private val json: String) {

    fun map(): User? = try {
        Gson().fromJson(json, User::class.java)
    } catch (e: JsonParseException) {
        null
    }
}
