/*
 * Parses only the result key of the notifications reply, and result stays null when that key is
 * missing.
 */
package com.alrorio.author.connect.core.rest.v1

import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.google.gson.annotations.SerializedName

data class NotificationsResponse(
    @SerializedName("result") override val result: RestResult? = null
): RestResponse
