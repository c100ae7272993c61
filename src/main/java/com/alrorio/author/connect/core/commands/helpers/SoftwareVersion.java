/*
 * Holds a three-part version read from a byte array and prints it as major.minor.patch.
 */
package com.alrorio.author.connect.core.commands.helpers;

import com.alrorio.author.connect.core.Unsigned;

import java.io.Serializable;
import java.util.Locale;

public final class SoftwareVersion implements Serializable {
    public final int major;
    public final int minor;
    public int patch;

    /**
     * Reads the three fields from offsets 0, 2 and 4, each starting two bytes after the one
     * before.
     */
    public SoftwareVersion(byte[] bytes) {
        major = Unsigned.ushortFromBytes(bytes, 0);
        minor = Unsigned.ushortFromBytes(bytes, 2);
        patch = Unsigned.ushortFromBytes(bytes, 4);
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%d.%d.%d", major, minor, patch);
    }
}
