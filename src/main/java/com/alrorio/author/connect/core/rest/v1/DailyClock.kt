/*
 * Daily alarm setting. Gson builds it from JSON and reads the launch time through
 * DailyAlarmTimeAdapter. Android passes it between components through a hand-written Parcelable,
 * whose Parcel constructor and writeToParcel must keep the same field order.
 */
package com.alrorio.author.connect.core.rest.v1

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import app.helpers.ParcelUtils
import org.joda.time.DateTime
import settings.SettingItem

data class DailyClock(
	@SerializedName("enabled")
	val enabled: Boolean,
	@JsonAdapter(DailyAlarmTimeAdapter::class)
	@SerializedName("launch_time")
	val launchTime: DateTime,
	@SerializedName("duration")
	val duration: Int,
	@SerializedName("days")
	val days: List<SettingItem>
) : Parcelable {

	// Reads the fields in the order written by writeToParcel; days are stored by enum name
	constructor(parcel: Parcel) : this(
		ParcelUtils.readBoolean(parcel),
		requireNotNull(
			if (Build.VERSION.SDK_INT >= 33) {
				// API 33 and later use the typed overload, while older releases read an untyped
				// value and cast it. A null DateTime makes requireNotNull throw
				// IllegalArgumentException.
				parcel.readSerializable(DateTime::class.java.classLoader, DateTime::class.java)
			} else {
				parcel.readSerializable() as DateTime?
			}
		),
		parcel.readInt(),
		ArrayList<String>().apply { parcel.readStringList(this) }.map { SettingItem.valueOf(it) }
	)

	/**
	 * Fields are written as enabled, launchTime, duration, then days. Changing this order breaks
	 * the Parcel constructor.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		ParcelUtils.writeBoolean(parcel, enabled)
		parcel.writeSerializable(launchTime)
		parcel.writeInt(duration)
		// Each name is read back through SettingItem.valueOf, which throws on a name that is no
		// longer an enum constant.
		parcel.writeStringList(days.map { it.name })
	}

	override fun describeContents() = 0

	companion object {
		/**
		 * JvmField exposes CREATOR as a static field, which Android looks up by that name to
		 * rebuild the object from a Parcel.
		 */
		@JvmField
		val CREATOR = object : Parcelable.Creator<DailyClock> {
			override fun createFromParcel(source: Parcel) = DailyClock(source)

			override fun newArray(size: Int) = arrayOfNulls<DailyClock>(size)
		}
	}
}
