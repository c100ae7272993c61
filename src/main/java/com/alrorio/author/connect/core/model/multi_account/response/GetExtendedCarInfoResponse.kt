/*
 * Detailed reply for one car: a CarResponse with the full record, the car's drivers as
 * DriverResponse items, and the nullable result that RestResponse requires.
 */
package com.alrorio.author.connect.core.model.multi_account.response

import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.google.gson.annotations.SerializedName

class GetExtendedCarInfoResponse(
    @SerializedName("result") override val result: RestResult?,
    @SerializedName("car") val car: CarResponse,
    @SerializedName("drivers") val drivers: Array<DriverResponse>
) : RestResponse
