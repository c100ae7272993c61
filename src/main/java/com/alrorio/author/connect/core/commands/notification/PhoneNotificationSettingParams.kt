/*
 * Gives the five per-phone notification type settings codes 0x005A to 0x005E and pairs each with
 * the phone number setting of the same slot.
 */
package com.alrorio.author.connect.core.commands.notification

internal enum class PhoneNotificationSettingParams(override val codeId: Long) : IdentifiableParam {
	NOTIFICATION_TYPE_PHONE_1(0x005A),
	NOTIFICATION_TYPE_PHONE_2(0x005B),
	NOTIFICATION_TYPE_PHONE_3(0x005C),
	NOTIFICATION_TYPE_PHONE_4(0x005D),
	NOTIFICATION_TYPE_PHONE_5(0x005E);

	/**
	 * Inverse of PhoneValueSettingParams.associatedNotificationParam, e.g. 0x005B maps to 0x0051;
	 * the exhaustive when forces a matching pair for every new entry.
	 */
	val associatedPhoneValue: PhoneValueSettingParams
		get() = when (this) {
			NOTIFICATION_TYPE_PHONE_1 -> PhoneValueSettingParams.NUMBER_PHONE_1
			NOTIFICATION_TYPE_PHONE_2 -> PhoneValueSettingParams.NUMBER_PHONE_2
			NOTIFICATION_TYPE_PHONE_3 -> PhoneValueSettingParams.NUMBER_PHONE_3
			NOTIFICATION_TYPE_PHONE_4 -> PhoneValueSettingParams.NUMBER_PHONE_4
			NOTIFICATION_TYPE_PHONE_5 -> PhoneValueSettingParams.NUMBER_PHONE_5
		}

	companion object {
		/**
		 * Returns null when no entry has the code.
		 */
		fun fromCode(code: Long): PhoneNotificationSettingParams? =
			entries.firstOrNull { it.codeId == code }
	}
}
