/*
 * Gson adapter that turns a Celsius into its plain integer and back.
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class CelsiusAdapter : TypeAdapter<Celsius>() {
	override fun write(writer: JsonWriter?, value: Celsius?) {
		// A null Celsius is written as JSON null.
		writer?.value(value?.value)
	}

	/**
	 * nextInt throws when the next token is not a number.
	 */
	override fun read(reader: JsonReader?) = Celsius(
		reader?.nextInt()!!
	)
}
