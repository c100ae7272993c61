/*
 * Lists the known device types, each with its advertised name, an icon and an extended flag, and
 * resolves names to types.
 */
package bluetooth

import androidx.annotation.DrawableRes
import com.alrorio.author.connect.R

enum class DeviceType(val displayName: String, @DrawableRes val iconRes: Int, val extended: Boolean) {
	DEVICE_IGLA2("Igla2", R.drawable.ic_lock_red, false),
	DEVICE_IGLA_PRO2("IGLA2_PRO", R.drawable.ic_lock_red, false),
	DEVICE_IGLA2_SLAVE("Igla2_Slave", R.drawable.ic_lock_red, true),
	DEVICE_IGLA2_ALARM("Igla2_Alarm", R.drawable.ic_lock_red, true),
	DEVICE_KLB2("klb2", R.drawable.ic_lock_red, false),
	DEVICE_KLB2_PRO("klb2_pro", R.drawable.ic_lock_red, false),
	DEVICE_AUTOSTART("autostart2", R.drawable.ic_lock_red, false),
	IGLA_X("igla-x", R.drawable.ic_lock_red, true),
	UGONA_NET("ugona.net", R.drawable.ic_lock_red, false),
	IGLA_SILVER("igla2_slvr", R.drawable.ic_lock_red, false),
	IGLA_SILVER_PRO("igla2_slvr_pro", R.drawable.ic_lock_red, false),
	/**
	 * Fallback for unmatched names; its icon id 0 is not a valid resource.
	 */
	UNKNOWN("Unknown", 0, false);

	companion object {
		// Case-insensitive match on the trimmed display name; UNKNOWN when nothing matches.
		fun findByName(advertisingName: String?): DeviceType {
			// Returns the first constant in declaration order. A null name never matches and
			// yields UNKNOWN, while " IGLA-X " yields IGLA_X.
			return values()
				.find { it.displayName.lowercase().trim() == advertisingName?.lowercase()?.trim() }
				?: UNKNOWN
		}
	}
}
