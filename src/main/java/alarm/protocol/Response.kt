package alarm.protocol

/**
 * The protocol parsers name the device answer Response; it is the same shape as Response2.
 */
typealias Response = Response2
