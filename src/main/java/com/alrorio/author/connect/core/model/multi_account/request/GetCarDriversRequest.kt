package com.alrorio.author.connect.core.model.multi_account.request

import com.google.gson.annotations.SerializedName

/**
 * Lists the drivers who have access to the car.
 * The user's credentials and the car's device id come first, as in
 * ConfirmMultiAccountPairingDeviceRequest.
 */
data class GetCarDriversRequest(
    @SerializedName("uphone") val phone: String,
    @SerializedName("upass") val password: String,
    @SerializedName("device") val device: String
)
