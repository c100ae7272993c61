/*
 * Maps each numeric mode code in a coordinate record to a named mode.
 */
package com.alrorio.author.connect.core.coordinate

enum class CoordinateMode(val mode: Short) {
    TRACKER(0),
    BEACON(1),
    ALARM(2),
    MANUAL_GPS(0x10),
    MANUAL_LBS(0x11);
}
