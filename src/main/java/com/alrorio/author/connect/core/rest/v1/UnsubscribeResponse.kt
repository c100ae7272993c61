/*
 * Response to an unsubscribe call that may carry a device string and a subscription object of the
 * nested login DTO type as well as the shared result; each field defaults to null, so a missing
 * key leaves that field null.
 */
package com.alrorio.author.connect.core.rest.v1

import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.google.gson.annotations.SerializedName

data class UnsubscribeResponse(
    @SerializedName("result") override val result: RestResult? = null,
    @SerializedName("device") val device: String? = null,
    @SerializedName("subscription") val subscriptionResponse: LoginResponse.Device.SubscriptionDto? = null
) : RestResponse
