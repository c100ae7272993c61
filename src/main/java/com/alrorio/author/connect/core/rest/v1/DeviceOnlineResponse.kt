/*
 * Reply to a device online check, holding the shared result and an online flag.
 */
package com.alrorio.author.connect.core.rest.v1

import com.alrorio.author.connect.core.rest.RestResponse
import com.alrorio.author.connect.core.rest.RestResult
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a reply with no online key reads as offline.
 */
data class DeviceOnlineResponse(
	@SerializedName("result")
	override val result: RestResult? = null,
	@SerializedName("online")
	val isOnline: Boolean = false
) : RestResponse
