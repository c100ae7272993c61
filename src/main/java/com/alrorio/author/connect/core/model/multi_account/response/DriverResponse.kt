/*
 * Pairs a user seen at driver access level with an optional alias for that driver.
 */
package com.alrorio.author.connect.core.model.multi_account.response

import com.google.gson.annotations.SerializedName

class DriverResponse(
    @SerializedName("user") val user: UserWithDriverAccessResponse,
    @SerializedName("driver_alias") val driverAlias: String?
)
