/*
 * Converts byte arrays into text as a string of bits, lowercase hexadecimal or decoded UTF-8, with
 * each method standing alone and no shared state.
 */
package com.alrorio.author.connect.core;

import android.annotation.SuppressLint;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import timber.log.Timber;

/**
 * Binary utility functions class
 */

public class BinUtils {
    /**
     * Writes eight characters per byte, lowest bit first, so 0x05 becomes "10100000"; a null array
     * throws NullPointerException.
     */
    public static String byteArrayToBitString(byte[] data) {
        StringBuilder stringBuilder = new StringBuilder();
        char[] char8bits = new char[8]; // 8 bits to a byte
        for (byte oneByte : data) {
            Arrays.fill(char8bits, '0');
            // The byte is read as unsigned, so a byte with its top bit set gives all eight of its
            // bits.
            for (int i = 0, bits = oneByte & 0xFF; bits > 0; i++) {
                char8bits[i] = Character.forDigit(bits & 1, 2);
                bits >>>= 1;
            }
            stringBuilder.append(char8bits);
        }
        return stringBuilder.toString();
    }

    public static String byteArrayToHexString(byte[] data) {
        if (data == null || data.length == 0)
            return "";

        StringBuilder stringBuilder = new StringBuilder(2 * data.length);
        for (byte b : data) {
            // %02x on a byte prints its unsigned value, so -1 becomes "ff" and every byte takes
            // exactly two characters.
            stringBuilder.append(String.format("%02x", b));
        }
        return stringBuilder.toString();
    }

    @SuppressLint("TimberExceptionLogging")
    public static String byteArrayToUTF8String(byte[] data) {
        try {
            // Malformed UTF-8 is replaced rather than thrown; a null array throws inside the try,
            // which logs the error and returns "".
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception exception) {
            Timber.tag("Parse exception").e(exception.getMessage());
            return "";
        }
    }
}
