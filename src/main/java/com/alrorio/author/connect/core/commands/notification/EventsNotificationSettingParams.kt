/*
 * Assigns each event notification setting its numeric code, 0x0020 through 0x0027.
 */
package com.alrorio.author.connect.core.commands.notification

internal enum class EventsNotificationSettingParams(override val codeId: Long) : IdentifiableParam {
	SECURITY_STANDARD_SYSTEM(0x0020),
	ENGINE_LOCK(0x0021),
	ANTI_CAR_JACKING(0x0022),
	HEAVY_SHOCK_SENSOR_TRIGGER(0x0023),
	MOTION_SENSOR(0x0024),
	TILT_SENSOR(0x0025),
	ALARM_SECURE_ZONE(0x0026),
	BLOCKING_REGISTRATION_ADDITIONAL_KEYS(0x0027);

	companion object {
		/**
		 * Linear search by code; an unknown code returns null.
		 */
		fun fromCode(code: Long): EventsNotificationSettingParams? =
			entries.firstOrNull { it.codeId == code }
	}
}
