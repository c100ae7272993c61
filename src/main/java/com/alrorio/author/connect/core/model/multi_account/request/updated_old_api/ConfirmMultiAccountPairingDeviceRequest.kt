/*
 * Request body that Gson writes to JSON: phone, password, device, pairing code, SMS code, car
 * model and car name, each under its @SerializedName key.
 */
package com.alrorio.author.connect.core.model.multi_account.request.updated_old_api

import com.google.gson.annotations.SerializedName

/**
 * Gson reads fields by reflection, so the private fields are sent as well.
 */
class ConfirmMultiAccountPairingDeviceRequest(
    @SerializedName("uphone") private val phone: String,
    @SerializedName("upass") val password: String,
    @SerializedName("device") val device: String,
    @SerializedName("pairingcode") private val pairingCode: String,
    @SerializedName("code") private val smsCode: String,
    @SerializedName("car_model") val carModel: String,
    @SerializedName("car_name") val carName: String
)
