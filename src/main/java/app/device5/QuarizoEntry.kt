package app.device5

/**
 * A tag (quarizo) seen by the device, as the root settings screens draw it: its number (minor),
 * its signal level (major, negative dBm) and its kind; destructured in that order.
 */
typealias QuarizoEntry = NotifierEvent
