/*
 * Holds a two-part version taken from the first two bytes of an array and prints it as
 * major.minor.
 */
package com.alrorio.author.connect.core.commands.helpers;

import com.alrorio.author.connect.core.Unsigned;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Locale;

public final class Version implements Serializable {
    private final short major;
    private final short minor;

    public Version(byte[] bytes) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        major = Unsigned.getUnsignedByte(byteBuffer, 0);
        minor = Unsigned.getUnsignedByte(byteBuffer, 1);
    }

    @Override
    public String toString() {
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return String.format(Locale.US, "%d.%d", major, minor);
    }
}
