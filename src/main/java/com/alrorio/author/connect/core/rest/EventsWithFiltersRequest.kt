/*
 * Request body for the get_events call: it names the device and its password, asks for count
 * events, and may add an after value and Filters.
 */
package com.alrorio.author.connect.core.rest

import com.google.gson.annotations.SerializedName

/**
 * The fields are private, so only Gson reads them, by reflection. The default Gson from
 * GsonConverterFactory.create() leaves null filters or after out of the JSON.
 */
class EventsWithFiltersRequest(
    @SerializedName("device")
    private val device: String,
    @SerializedName("password")
    private val password: String,
    @SerializedName("filters")
    private val filters: Filters?,
    @SerializedName("count")
    private val count: Int,
    @SerializedName("after")
    private val after: Long?
) {
    class Filters(
        @SerializedName("only_alarm")
        val onlyAlarm: Boolean?,
        @SerializedName("from")
        val fromDate: String?,
        @SerializedName("to")
        val toDate: String?,
        @SerializedName("codes")
        val eventCodes: Array<Int?>
    )
}
