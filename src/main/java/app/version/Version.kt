/*
 * Holds a three-part numeric version, orders versions field by field, and parses loose text into
 * one. The helpers either build on compareTo or compare fields directly. parse defaults the patch
 * to 0 and returns null when fewer than two numbers are found.
 */
package app.version

data class Version(
  val major: Int,
  val minor: Int,
  private val patch: Int,
) : Comparable<Version> {

  override fun compareTo(other: Version): Int {
    return when {
      // Major decides first, then minor, then patch; 2.0.0 against 1.9.9 returns 1 from the major
      // difference alone.
      major != other.major -> major - other.major
      minor != other.minor -> minor - other.minor
      patch != other.patch -> patch - other.patch
      else -> 0
    }
  }

  /** True when this version is lower than or equal to [otherVersion]. */
  infix fun isAtMost(otherVersion: Version): Boolean {
    // A lower field only matters when every higher field is equal: 1.2.5 against 1.3.0 passes
    // because the minors differ, while 1.3.5 against 1.3.0 fails on the patch.
    return (major <= otherVersion.major
        && (minor <= otherVersion.minor || major != otherVersion.major)
        && (patch <= otherVersion.patch || major != otherVersion.major
        || minor != otherVersion.minor))
  }

  /** True when this version is greater than or equal to [otherVersion]. */
  infix fun isAtLeast(otherVersion: Version): Boolean = this >= otherVersion

  /** True when this version is lower than or equal to [otherVersion]. */
  infix fun isAtMostOrEqual(otherVersion: Version): Boolean =
    this.isAtMost(otherVersion) || this == otherVersion

  fun isLessThan(version: Version?): Boolean {
    return if (version == null) {
      false
    } else !(this.major >= version.major && (this.minor >= version.minor || major != version.major)
        && (this.patch >= version.patch || major != version.major || minor != version.minor))
  }

  override fun toString(): String {
    return "$major.$minor.$patch"
  }

  companion object {
    fun parse(versionString: String): Version? {
      return try {
        val seq = StringBuilder()
        // Keeps only digits and dots, so "v2.10.1" becomes "2.10.1" and parses to 2.10.1.
        for (i in versionString.indices) {
          if (versionString[i].isDigit() || versionString[i].toString() == ".") {
            seq.append(versionString[i])
          }
        }
        // Pieces that are not numbers, such as the empty string between doubled dots, are dropped
        // before indexing.
        val version = seq.toString().split(".").mapNotNull { it.toIntOrNull() }
        // "3.4" gives 3.4.0, while a single number such as "7" fails on version[1] and the catch
        // returns null.
        Version(version[0], version[1], if (version.size >= 3) version[2] else 0)
      } catch (e: Exception) {
        null
      }
    }
  }
}
