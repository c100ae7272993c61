/*
 * Gson response with an optional shared result and a subscription list read from "subscriptions";
 * the list is private, so other code cannot read it through a property.
 */
package com.alrorio.author.connect.core.rest.v1

import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.google.gson.annotations.SerializedName

data class SubscriptionDevicesStatusesResponse(
    @SerializedName("result") override val result: RestResult? = null,
    @SerializedName("subscriptions") private val subscriptionResponse: List<SubscriptionResponse>
) : RestResponse
