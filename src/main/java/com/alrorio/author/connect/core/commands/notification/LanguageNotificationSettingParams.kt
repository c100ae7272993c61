/*
 * Single-entry code table for the language notification setting; fromCode returns null for every
 * other code.
 */
package com.alrorio.author.connect.core.commands.notification

internal enum class LanguageNotificationSettingParams(override val codeId: Long) : IdentifiableParam {
	PARAM_ID_LANGUAGE(0x0028);

	companion object {
		fun fromCode(code: Long): LanguageNotificationSettingParams? =
			entries.firstOrNull { it.codeId == code }
	}
}
