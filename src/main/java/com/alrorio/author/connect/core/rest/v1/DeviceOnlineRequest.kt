/*
 * Request body with a device and password. Gson serializes the private fields through reflection.
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.SerializedName

data class DeviceOnlineRequest(
	@SerializedName("device")
	private val device: String,
	@SerializedName("password")
	private val password: String
)
