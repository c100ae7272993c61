package com.alrorio.author.connect.core.model.multi_account.request

import com.google.gson.annotations.SerializedName

/**
 * Takes the access to the car away from a driver.
 * The user's credentials and the car's device id come first, as in
 * ConfirmMultiAccountPairingDeviceRequest.
 */
data class DeleteCarDriverRequest(
    @SerializedName("uphone") val phone: String,
    @SerializedName("upass") val password: String,
    @SerializedName("device") val device: String,
    @SerializedName("driver_phone") val driverPhone: String
)
