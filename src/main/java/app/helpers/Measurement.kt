package app.helpers

import app.settings2.SpeedUnit

/**
 * Pairs a raw number with its SpeedUnit. The value is stored as given and never converted.
 */
class Measurement(val value: Double, val unit: SpeedUnit) {

    /** A whole-number reading, such as a speed read from the device. */
    constructor(value: Int, unit: SpeedUnit) : this(value.toDouble(), unit)
}
