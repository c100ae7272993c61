/*
 * Gives the five phone number settings codes 0x0050 to 0x0054, each paired with the notification
 * type setting of the same slot.
 */
package com.alrorio.author.connect.core.commands.notification

internal enum class PhoneValueSettingParams(override val codeId: Long) : IdentifiableParam {
	NUMBER_PHONE_1(0x0050),
	NUMBER_PHONE_2(0x0051),
	NUMBER_PHONE_3(0x0052),
	NUMBER_PHONE_4(0x0053),
	NUMBER_PHONE_5(0x0054);

	/**
	 * Mirrors PhoneNotificationSettingParams.associatedPhoneValue, e.g. 0x0052 maps to 0x005C;
	 * both mappings must change together.
	 */
	val associatedNotificationParam: PhoneNotificationSettingParams
		get() = when (this) {
			NUMBER_PHONE_1 -> PhoneNotificationSettingParams.NOTIFICATION_TYPE_PHONE_1
			NUMBER_PHONE_2 -> PhoneNotificationSettingParams.NOTIFICATION_TYPE_PHONE_2
			NUMBER_PHONE_3 -> PhoneNotificationSettingParams.NOTIFICATION_TYPE_PHONE_3
			NUMBER_PHONE_4 -> PhoneNotificationSettingParams.NOTIFICATION_TYPE_PHONE_4
			NUMBER_PHONE_5 -> PhoneNotificationSettingParams.NOTIFICATION_TYPE_PHONE_5
		}

	companion object {
		/**
		 * Linear search; unknown codes give null.
		 */
		fun fromCode(code: Long): PhoneValueSettingParams? =
			entries.firstOrNull { it.codeId == code }
	}
}
