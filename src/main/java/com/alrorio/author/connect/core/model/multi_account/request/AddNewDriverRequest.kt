package com.alrorio.author.connect.core.model.multi_account.request

import com.google.gson.annotations.SerializedName

/**
 * Invites a driver by phone; the server answers with a session to confirm by SMS code.
 * The user's credentials and the car's device id come first, as in
 * ConfirmMultiAccountPairingDeviceRequest.
 */
data class AddNewDriverRequest(
    @SerializedName("uphone") val phone: String,
    @SerializedName("upass") val password: String,
    @SerializedName("device") val device: String,
    @SerializedName("driver_phone") val driverPhone: String
)
