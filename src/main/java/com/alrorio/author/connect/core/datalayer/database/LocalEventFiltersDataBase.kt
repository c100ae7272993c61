/*
 * Saves and restores the events-screen filter parameters as one JSON object in a private
 * SharedPreferences file. Every call rebuilds the entry key from the current user's phone and
 * current device id. Switching user or car therefore switches which entry is read, written or
 * cleared.
 */
package com.alrorio.author.connect.core.datalayer.database

import android.content.Context
import app.events.filter.DateRange
import app.events.filter.EventFilterParameters
import com.alrorio.author.connect.core.repositories.user.UserRepository
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Date

/**
 * Keeps the event filters in SharedPreferences as JSON, one entry per user and current car.
 */
class LocalEventFiltersDataBase(
    context: Context,
    private val userRepository: UserRepository
) : EventFiltersRepository {

    private val preferences = context.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE)

    /**
     * Recomputed on each access. For example, phone P with device D gives the key "P:D".
     */
    private val key: String
        get() {
            val user = userRepository.user
            val deviceId = user?.currentDevice()?.getDeviceId().orEmpty()
            return "${user?.phone().orEmpty()}:$deviceId"
        }

    override fun readEventFiltersParameters(): EventFilterParameters? {
        val json = preferences.getString(key, null) ?: return null
        // A missing field, a wrong JSON type or an unknown DateRange name throws inside this
        // block, so the whole read returns null rather than partial filters.
        return try {
            val obj = JsonParser.parseString(json).asJsonObject
            EventFilterParameters(
                obj.get(ONLY_ALARMS).asBoolean,
                obj.get(DATE_RANGE)?.takeUnless { it.isJsonNull }?.asString?.let { DateRange.valueOf(it) },
                obj.getAsJsonArray(EVENT_CODES).map { it.asShort }.toCollection(LinkedHashSet()),
                obj.get(FROM_DATE)?.takeUnless { it.isJsonNull }?.asLong?.let { Date(it) },
                obj.get(TO_DATE)?.takeUnless { it.isJsonNull }?.asLong?.let { Date(it) }
            )
        } catch (e: Exception) {
            null
        }
    }

    override fun writeEventFiltersParameters(parameters: EventFilterParameters) {
        // Null optional values are written as JSON nulls, which is why the read side checks
        // isJsonNull. Dates are stored as epoch milliseconds and the date range by its enum name.
        val obj = JsonObject().apply {
            addProperty(ONLY_ALARMS, parameters.showOnlyAlarmEvents)
            addProperty(DATE_RANGE, parameters.quickDateRangeFilter?.name)
            add(EVENT_CODES, JsonArray().apply { parameters.includedEventCodes.forEach { add(it) } })
            addProperty(FROM_DATE, parameters.customFromDate?.time)
            addProperty(TO_DATE, parameters.customToDate?.time)
        }
        // apply() updates the in-memory preferences at once and writes the file in the background.
        preferences.edit().putString(key, obj.toString()).apply()
    }

    override fun clearEventFiltersParameters() {
        preferences.edit().remove(key).apply()
    }

    private companion object {
        const val STORAGE_NAME = "event_filters"
        const val ONLY_ALARMS = "showOnlyAlarmEvents"
        const val DATE_RANGE = "quickDateRangeFilter"
        const val EVENT_CODES = "includedEventCodes"
        const val FROM_DATE = "customFromDate"
        const val TO_DATE = "customToDate"
    }
}
