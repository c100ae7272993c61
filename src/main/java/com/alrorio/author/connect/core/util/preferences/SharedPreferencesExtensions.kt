package com.alrorio.author.connect.core.util.preferences

import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * Stores [value] under [key] as its Gson JSON text; read it back with Gson().fromJson.
 */
fun SharedPreferences.put(key: String, value: Any) {
    edit().putString(key, Gson().toJson(value)).apply()
}

/** The same as [put]. */
fun SharedPreferences.putObject(key: String, value: Any) = put(key, value)
