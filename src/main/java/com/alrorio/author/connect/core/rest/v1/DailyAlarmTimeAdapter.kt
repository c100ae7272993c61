/*
 * Gson adapter for an alarm time sent as a time of day with an offset. It is written in a fixed
 * zone and read back as that time on today's date, shown in the device's default zone.
 */
package com.alrorio.author.connect.core.rest.v1

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class DailyAlarmTimeAdapter : TypeAdapter<DateTime>() {
	override fun write(writer: JsonWriter?, time: DateTime?) {
		writer?.value(fmt.print(time))
	}

	/**
	 * The parsed time of day is moved onto today's date, taken from the device zone. The last
	 * withZone keeps the same instant but shows it in the device zone, so the hour can differ from
	 * the JSON text.
	 */
	override fun read(reader: JsonReader?): DateTime = DateTime()
		.withZone(DateTimeZone.getDefault())
		.let { now ->
			fmt.parseDateTime(reader?.nextString())
				.withDate(now.year, now.monthOfYear, now.dayOfMonth)
				.withZone(DateTimeZone.getDefault())
		}

	companion object {
		/**
		 * Writes always use this fixed zone and print its offset right after the seconds, whatever
		 * zone the device uses.
		 */
		val fmt: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm:ssZ").withZone(DateTimeZone.forID("Europe/Moscow"))
	}
}
