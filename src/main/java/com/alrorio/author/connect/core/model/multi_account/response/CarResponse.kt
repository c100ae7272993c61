/*
 * One car as the server sends it, with its description, login credentials, online state, device
 * and device type, and access level.
 */
package com.alrorio.author.connect.core.model.multi_account.response

import com.google.gson.annotations.SerializedName

/**
 * Only the favourite flag, car model and car name are nullable, so only those may be left out of
 * the JSON.
 */
class CarResponse(
    @SerializedName("desc") val desc: String,
    @SerializedName("login") val login: String,
    @SerializedName("password") val password: String,
    @SerializedName("online") val online: Boolean,
    @SerializedName("device_type") val deviceType: String,
    @SerializedName("device") val device: String,
    @SerializedName("is_favorite") val isFavorite: Boolean?,
    @SerializedName("car_model") val carModel: String?,
    @SerializedName("car_name") val carName: String?,
    @SerializedName("access_level") val accessLevel: String
)
