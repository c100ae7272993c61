/*
 * Gson adapter that stores an Interval as its bare minute count.
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class IntervalAdapter : TypeAdapter<Interval>() {
	override fun write(writer: JsonWriter?, value: Interval?) {
		writer?.value(value?.minutes)
	}

	/**
	 * A JSON value of 90 becomes Interval(90), whose hours is 1 by integer division.
	 */
	override fun read(reader: JsonReader?) = Interval(
		reader?.nextInt()!!
	)
}
