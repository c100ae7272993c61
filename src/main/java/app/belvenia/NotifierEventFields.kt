package app.belvenia

import app.device5.NotifierEvent

/*
 * The names the IGLA X root screen uses for a tag event's fields.
 */

/** The tag's number. */
internal val NotifierEvent.index: Int get() = minor

/** The tag's signal level, in negative dBm. */
internal val NotifierEvent.rssi: Int get() = major

/** The kind of the tag by name; null when the device did not tell it. */
internal val NotifierEvent.name: String? get() = kind?.name
