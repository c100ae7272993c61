/*
 * Keeps one ServerURL in memory, loaded at construction from private shared preferences as JSON,
 * or else taken from the environment's default server. Both URL getters format that one value.
 * Saving replaces the value in memory and in preferences. Reset puts the default back and deletes
 * the stored entry, so the next construction also starts from the default.
 */
package com.alrorio.author.connect.core.datalayer.rest

import android.content.Context
import com.alrorio.author.connect.core.AppEnvironment
import com.google.gson.Gson
import com.alrorio.author.connect.core.util.preferences.putObject

class BaseUrlManagerImpl(context: Context, private val appEnvironment: AppEnvironment) : BaseUrlManager {

    companion object {
        private const val SERVER_URL_SHARED_PREFS_KEY = "server_url_shared_prefs_key"
    }

    private val preferences =
        context.getSharedPreferences("BASE_URL_MANAGER", Context.MODE_PRIVATE)

    /**
     * A missing key gives null, and JSON that Gson cannot parse is caught and also gives null.
     * Either case falls through to the default server URL.
     */
    private var serverURL = preferences.getString(SERVER_URL_SHARED_PREFS_KEY, null)?.let {
        try {
            Gson().fromJson(it, ServerURL::class.java)
        } catch (_: Exception) {
            null
        }
    } ?: appEnvironment.appServer.url

    override fun getMqttBaseUrl(): String {
        return serverURL.getMqttBaseUrlWithPort()
    }

    override fun getRestBaseUrl(): String {
        return serverURL.getApiBaseUrlWithPort()
    }

    override fun reset() {
        serverURL = appEnvironment.appServer.url
        // apply() writes in the background, but the in-memory field is already reset, so getters
        // return the default right away.
        preferences.edit().remove(SERVER_URL_SHARED_PREFS_KEY).apply()
    }

    override fun saveServerURL(serverUrl: ServerURL) {
        serverURL = serverUrl
        preferences.putObject(SERVER_URL_SHARED_PREFS_KEY, serverUrl)
    }

}
