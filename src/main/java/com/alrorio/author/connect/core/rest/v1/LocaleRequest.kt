/*
 * Request body that maps phone, password and locale to the uphone, upass and locale JSON keys.
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.SerializedName

data class LocaleRequest(
	@SerializedName("uphone")
	private val phone: String,
	@SerializedName("upass")
	private val password: String,
	@SerializedName("locale")
	private val locale: String
)
