/*
 * Reply listing a car's drivers. It implements RestResponse by overriding the nullable result, and
 * each array element decodes as a DriverResponse.
 */
package com.alrorio.author.connect.core.model.multi_account.response

import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.google.gson.annotations.SerializedName

class GetCarDriversResponse(
    @SerializedName("result") override val result: RestResult?,
    @SerializedName("drivers") val drivers: Array<DriverResponse>
) : RestResponse
