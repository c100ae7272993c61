package com.alrorio.author.connect.core.model.multi_account.request

import com.google.gson.annotations.SerializedName

/**
 * Marks the car as the favourite one of the user.
 * The user's credentials and the car's device id come first, as in
 * ConfirmMultiAccountPairingDeviceRequest.
 */
data class SetFavoriteCarRequest(
    @SerializedName("uphone") val phone: String,
    @SerializedName("upass") val password: String,
    @SerializedName("device") val device: String
)
