/*
 * One subscription entry as Gson reads it: a status from "status" and a nullable end date kept as
 * raw text from "endDate".
 */
package com.alrorio.author.connect.core.rest.v1

import com.alrorio.author.connect.core.SubscriptionStatus
import com.google.gson.annotations.SerializedName

data class SubscriptionResponse(
    @SerializedName("status") val status: SubscriptionStatus,
    @SerializedName("endDate") val endDate: String?
)
