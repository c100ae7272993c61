/*
 * Reply with each car's last known coordinate: the JSON array under coords becomes
 * lastCoordinates, one LastCoordinateCarResponse per entry, next to the nullable RestResponse
 * result.
 */
package com.alrorio.author.connect.core.model.multi_account.response

import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.google.gson.annotations.SerializedName

class GetCarLastCoordinateCarsResponse(
    @SerializedName("result") override val result: RestResult?,
    @SerializedName("coords") val lastCoordinates: Array<LastCoordinateCarResponse>
) : RestResponse
