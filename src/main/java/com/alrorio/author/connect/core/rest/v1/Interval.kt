package com.alrorio.author.connect.core.rest.v1

import com.google.gson.annotations.JsonAdapter

@JvmInline
@JsonAdapter(IntervalAdapter::class)
value class Interval(val minutes: Int) {
	/**
	 * Whole hours by integer division, e.g. 90 minutes gives 1.
	 */
	val hours
		get() = minutes / 60

	/**
	 * The raw minute count, as written to a Parcel.
	 */
	val value: Int
		get() = minutes
}
