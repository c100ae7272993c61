/*
 * A car the user reaches at owner access level: its device, plus a model, a name and a users
 * count, each of which may be missing.
 */
package com.alrorio.author.connect.core.model.multi_account.response

import com.google.gson.annotations.SerializedName

class CarWithOwnerAccessResponse(
    @SerializedName("device") val device: String,
    @SerializedName("car_model") val carModel: String?,
    @SerializedName("car_name") val carName: String?,
    @SerializedName("users") val users: Int?
)
