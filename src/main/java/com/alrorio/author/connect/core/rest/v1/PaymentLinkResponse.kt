/*
 * Gson-mapped reply holding a RestResult and an optional payment link, both null when the JSON
 * omits them.
 */
package com.alrorio.author.connect.core.rest.v1

import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.google.gson.annotations.SerializedName

data class PaymentLinkResponse(
    @SerializedName("result") override val result: RestResult? = null,
    @SerializedName("payment_link") val paymentLink: String? = null
) : RestResponse
