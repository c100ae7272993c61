package bluetooth.options

import app.device5.NotifierEvent

/** The tag's number (the minor field), as shown next to its mark on the calibration view. */
internal val NotifierEvent.number: Int get() = minor
