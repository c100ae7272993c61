package com.alrorio.author.connect.core.model.multi_account.request

import com.google.gson.annotations.SerializedName

/**
 * Changes the alias the owner gives to a driver.
 * The user's credentials and the car's device id come first, as in
 * ConfirmMultiAccountPairingDeviceRequest.
 */
data class UpdateCarDriverInfoRequest(
    @SerializedName("uphone") val phone: String,
    @SerializedName("upass") val password: String,
    @SerializedName("device") val device: String,
    @SerializedName("driver_phone") val driverPhone: String,
    @SerializedName("driver_alias") val driverAlias: String?
)
