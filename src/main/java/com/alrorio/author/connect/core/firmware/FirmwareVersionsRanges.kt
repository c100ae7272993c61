/*
 * Splits firmware versions into four bands and gives, for each band, the allowed integer setting
 * ranges of the strong shock, weak shock, tilt and motion sensors. fromVersion picks the band for
 * a Version. The sensor formatters switch on the band to convert slider positions. Ranges shared
 * between bands live in the companion, so bands reuse the same instances. The enum is Parcelable,
 * so a band can be carried in a Bundle or Intent.
 */
package com.alrorio.author.connect.core.firmware

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.version.Version

@Parcelize
enum class FirmwareVersionsRanges : Parcelable {
    VERSION_7_DOT_2_OR_LESS {
        // This Double range is not read by fromVersion, which compares Version objects instead.
        override val versionRange: ClosedRange<Double>
            get() = 0.0..7.2

        override val strongShockSensorRange: IntRange
            get() = oldShockSettingRange

        override val weakShockSensorRange: IntRange
            get() = oldShockSettingRange

        override val tiltSensorRange: IntRange
            get() = IntRange(0, 4)

        override val motionSensorRange: IntRange
            get() = oldMotionSensorRange
    },
    VERSION_7_DOT_3_TO_7_DOT_6 {
        override val versionRange: ClosedRange<Double>
            get() = 7.3..7.6

        override val strongShockSensorRange: IntRange
            get() = oldShockSettingRange

        override val weakShockSensorRange: IntRange
            get() = oldShockSettingRange

        override val tiltSensorRange: IntRange
            get() = IntRange(0, 99)

        override val motionSensorRange: IntRange
            get() = oldMotionSensorRange
    },
    VERSION_7_DOT_7_TO_7_DOT_8 {
        override val versionRange: ClosedRange<Double>
            get() = 7.7..7.8

        override val strongShockSensorRange: IntRange
            get() = oldShockSettingRange

        override val weakShockSensorRange: IntRange
            get() = oldShockSettingRange

        override val tiltSensorRange: IntRange
            get() = emptyRange // no tilt sensor on these versions

        override val motionSensorRange: IntRange
            get() = oldMotionSensorRange
    },
    VERSION_7_9_OR_HIGHER {
        override val versionRange: ClosedRange<Double>
            get() = 7.9..Double.MAX_VALUE

        override val strongShockSensorRange: IntRange
            get() = settingRangeForLatestVersions

        override val weakShockSensorRange: IntRange
            get() = settingRangeForLatestVersions

        override val tiltSensorRange: IntRange
            get() = settingRangeForLatestVersions

        override val motionSensorRange: IntRange
            get() = settingRangeForLatestVersions
    };

    abstract val versionRange: ClosedRange<Double>
    abstract val strongShockSensorRange: IntRange
    abstract val weakShockSensorRange: IntRange
    abstract val tiltSensorRange: IntRange
    abstract val motionSensorRange: IntRange

    /**
     * Only the 7.7 to 7.8 band is reported without tilt, and its tiltSensorRange is emptyRange.
     */
    val isTiltSensorAvailable
        get() = this != VERSION_7_DOT_7_TO_7_DOT_8

    companion object {

        /**
         * Inclusive bounds, so there are 255 settings; every sensor uses this range from 7.9 on.
         */
        private val settingRangeForLatestVersions = IntRange(0, 254)
        /**
         * Despite the name, IntRange(0, 0) holds one value, 0, so it is not empty as a Kotlin
         * range.
         */
        private val emptyRange =  IntRange(0, 0)
        private val oldShockSettingRange = IntRange(0, 9)
        private val oldMotionSensorRange = IntRange(0, 4)

        /**
         * The checks run top down, so each branch sees only versions at or above the previous
         * threshold. Example: 7.8.5 is not below 7.3 or 7.7 but is below 7.9, giving
         * VERSION_7_DOT_7_TO_7_DOT_8.
         */
        fun fromVersion(version: Version): FirmwareVersionsRanges = when {
            version.isLessThan(Version(7, 3, 0)) -> VERSION_7_DOT_2_OR_LESS
            version.isLessThan(Version(7, 7, 0)) -> VERSION_7_DOT_3_TO_7_DOT_6
            version.isLessThan(Version(7, 9, 0)) -> VERSION_7_DOT_7_TO_7_DOT_8
            else -> VERSION_7_9_OR_HIGHER
        }

    }
}
