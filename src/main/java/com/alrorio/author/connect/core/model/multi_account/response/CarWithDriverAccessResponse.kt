/*
 * A car the user reaches at driver access level: its device, an optional model, and the owner's
 * name nested as CarOwnerInfoResponse.
 */
package com.alrorio.author.connect.core.model.multi_account.response

import com.google.gson.annotations.SerializedName

class CarWithDriverAccessResponse(
    @SerializedName("device") val device: String,
    @SerializedName("car_model") val carModel: String?,
    @SerializedName("owner") val owner: CarOwnerInfoResponse
)
