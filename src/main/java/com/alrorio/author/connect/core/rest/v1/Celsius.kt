/*
 * Whole-degree temperature that appears in JSON as a bare integer, handled by CelsiusAdapter.
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.JsonAdapter

@JvmInline
@JsonAdapter(CelsiusAdapter::class)
value class Celsius(val value: Int) {
	/**
	 * Celsius(21) prints as "21 °C".
	 */
	override fun toString() = "$value °C"
}
