/*
 * Reply that Gson fills in after a driver is added: a nullable result, a session id, a masked
 * username and a session end time, all as strings.
 */
package com.alrorio.author.connect.core.model.multi_account.response

import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.google.gson.annotations.SerializedName

class AddNewDriverResponse(
    @SerializedName("result") override val result: RestResult?,
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("masked_username") val maskedUsername: String,
    @SerializedName("session_endtime") val sessionEndTime: String
) : RestResponse
