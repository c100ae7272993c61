/*
 * Reply that splits the user's cars by access level. The owner_access_level_cars array decodes
 * into CarWithOwnerAccessResponse items and the driver_access_level_cars array into
 * CarWithDriverAccessResponse items, next to the nullable result.
 */
package com.alrorio.author.connect.core.model.multi_account.response

import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.google.gson.annotations.SerializedName

class GetCarsResponse(
    @SerializedName("result") override val result: RestResult?,
    @SerializedName("owner_access_level_cars") val ownerAccessLevelCars: Array<CarWithOwnerAccessResponse>,
    @SerializedName("driver_access_level_cars") val driverAccessLevelCars: Array<CarWithDriverAccessResponse>
) : RestResponse
