package com.alrorio.author.connect.core.model.multi_account.request

import com.google.gson.annotations.SerializedName

/**
 * Confirms a driver invitation with the session from AddNewDriverResponse and the SMS code.
 * The user's credentials and the car's device id come first, as in
 * ConfirmMultiAccountPairingDeviceRequest.
 */
data class ConfirmAddingNewDriverRequest(
    @SerializedName("uphone") val phone: String,
    @SerializedName("upass") val password: String,
    @SerializedName("device") val device: String,
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("code") val smsCode: String
)
