/*
 * Gson serializes these private fields by reflection under their SerializedName keys, not their
 * Kotlin names.
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.SerializedName

data class PairConfirmRequest(
    @SerializedName("uphone") private val phone: String,
    @SerializedName("upass") private val password: String,
    @SerializedName("device") private val device: String,
    @SerializedName("pairingcode") private val pairingCode: String,
    @SerializedName("code") private val smsCode: String
)
