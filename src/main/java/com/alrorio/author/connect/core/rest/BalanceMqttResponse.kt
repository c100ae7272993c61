/*
 * Gson model of a balance reply. It adds a numeric code to the BalanceResponse fields, and value
 * is the only mutable field. Gson reads currency with its built-in Currency adapter, which expects
 * an ISO 4217 code string.
 */
package com.alrorio.author.connect.core.rest

import com.google.gson.annotations.SerializedName
import java.util.Currency

data class BalanceMqttResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("result")
    override val result: RestResult? = null,
    @SerializedName("date")
    override val date: String? = null,
    @SerializedName("sim_type")
    override val simType: String? = null,
    @SerializedName("value")
    override var value: String? = null,
    @SerializedName("currency")
    override val currency: Currency? = null,
    @SerializedName("ussd_result")
    override val ussdValue: String? = null
) : BalanceResponse
