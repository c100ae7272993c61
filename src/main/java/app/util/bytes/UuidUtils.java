/*
 * Builds java.util.UUID values from raw bytes: 128-bit UUIDs from 16 bytes, and 16- or 32-bit
 * short forms expanded into the Bluetooth base UUID. Each size has a zero-offset wrapper, an
 * offset wrapper that fixes little-endian order, and an Ordered method. The Ordered method checks
 * bounds and returns null when the array is null, the index is negative or too few bytes remain.
 */
package app.util.bytes;

import java.util.UUID;

public class UuidUtils {

    public static UUID uuid128(byte[] array) {
        return uuid128At(array, 0);
    }

    public static UUID uuid128At(byte[] array, int startIndex) {
        return uuid128Ordered(array, startIndex, true);
    }

    /**
     * Formats the 16 bytes as hex text in the 8-4-4-4-12 layout and parses the text back with
     * UUID.fromString.
     */
    public static UUID uuid128Ordered(byte[] array, int startIndex, boolean littleEndian) {
        UUID result = null;
        // startIndex < length - 15 means at least 16 bytes remain from startIndex; a 16-byte array
        // accepts only index 0.
        if (array != null && startIndex >= 0 && startIndex < (array.length - 15) && (startIndex + 15) > startIndex) {
            String uuidFormat;
            if (littleEndian) {
                uuidFormat = "%02x%02x%02x%02x-%02x%02x-%02x%02x-%02x%02x-%02x%02x%02x%02x%02x%02x";
            } else {
                uuidFormat = "%02x%02x%02x%02x-%02x%02x-%02x%02x-%02x%02x-%02x%02x%02x%02x%02x%02x";
            }
            String uuidString;
            if (littleEndian) {
                // Little-endian reads the window backwards, so the byte at startIndex + 15 becomes
                // the first two hex digits.
                uuidString = String.format(uuidFormat,
                        array[startIndex + 15] & 0xFF, array[startIndex + 14] & 0xFF, array[startIndex + 13] & 0xFF, array[startIndex + 12] & 0xFF, array[startIndex + 11] & 0xFF, array[startIndex + 10] & 0xFF, array[startIndex + 9] & 0xFF, array[startIndex + 8] & 0xFF, array[startIndex + 7] & 0xFF, array[startIndex + 6] & 0xFF, array[startIndex + 5] & 0xFF, array[startIndex + 4] & 0xFF, array[startIndex + 3] & 0xFF, array[startIndex + 2] & 0xFF, array[startIndex + 1] & 0xFF, array[startIndex + 0] & 0xFF);
            } else {
                // Big-endian keeps array order, so the byte at startIndex leads the string.
                uuidString = String.format(uuidFormat,
                        array[startIndex + 0] & 0xFF, array[startIndex + 1] & 0xFF, array[startIndex + 2] & 0xFF, array[startIndex + 3] & 0xFF, array[startIndex + 4] & 0xFF, array[startIndex + 5] & 0xFF, array[startIndex + 6] & 0xFF, array[startIndex + 7] & 0xFF, array[startIndex + 8] & 0xFF, array[startIndex + 9] & 0xFF, array[startIndex + 10] & 0xFF, array[startIndex + 11] & 0xFF, array[startIndex + 12] & 0xFF, array[startIndex + 13] & 0xFF, array[startIndex + 14] & 0xFF, array[startIndex + 15] & 0xFF);
            }
            result = UUID.fromString(uuidString);
        }
        return result;
    }

    /**
     * Reads two bytes from index 0 in little-endian order.
     */
    public static UUID uuid16(byte[] array) {
        return uuid16At(array, 0);
    }

    public static UUID uuid16At(byte[] array, int startIndex) {
        return uuid16Ordered(array, startIndex, true);
    }

    public static UUID uuid16Ordered(byte[] array, int startIndex, boolean littleEndian) {
        UUID result = null;
        // Needs two bytes from startIndex; a 2-byte array accepts only index 0.
        if (array != null && startIndex >= 0 && startIndex < (array.length - 1) && (startIndex + 1) > startIndex) {
            int d1, d0;
            if (littleEndian) {
                // Little-endian: bytes 0x0D, 0x18 give d1 = 0x18 and d0 = 0x0D, so the UUID begins
                // 0000180d.
                d1 = array[startIndex + 1] & 0xFF;
                d0 = array[startIndex + 0] & 0xFF;
            } else {
                d1 = array[startIndex + 0] & 0xFF;
                d0 = array[startIndex + 1] & 0xFF;
            }
            // The upper two bytes are zero, so the 16-bit value fills the low half of the first
            // group.
            result = baseUuidFrom(0, 0, d1, d0);
        }
        return result;
    }

    /**
     * Reads four bytes from index 0 in little-endian order.
     */
    public static UUID uuid32(byte[] array) {
        return uuid32At(array, 0);
    }

    public static UUID uuid32At(byte[] array, int startIndex) {
        return uuid32Ordered(array, startIndex, true);
    }

    public static UUID uuid32Ordered(byte[] array, int startIndex, boolean littleEndian) {
        UUID result = null;
        // Needs four bytes from startIndex; a 4-byte array accepts only index 0.
        if (array != null && startIndex >= 0 && startIndex < (array.length - 3) && (startIndex + 3) > startIndex) {
            int d3, d2, d1, d0;
            if (littleEndian) {
                // Little-endian: bytes 0x78, 0x56, 0x34, 0x12 give d3..d0 = 0x12, 0x34, 0x56,
                // 0x78, so the first group is 12345678.
                d3 = array[startIndex + 3] & 0xFF;
                d2 = array[startIndex + 2] & 0xFF;
                d1 = array[startIndex + 1] & 0xFF;
                d0 = array[startIndex + 0] & 0xFF;
            } else {
                d3 = array[startIndex + 0] & 0xFF;
                d2 = array[startIndex + 1] & 0xFF;
                d1 = array[startIndex + 2] & 0xFF;
                d0 = array[startIndex + 3] & 0xFF;
            }
            result = baseUuidFrom(d3, d2, d1, d0);
        }
        return result;
    }

    // Places the four bytes into the first group of the Bluetooth base UUID.
    private static UUID baseUuidFrom(int d3, int d2, int d1, int d0) {
        return UUID.fromString(
                String.format("%02x%02x%02x%02x-0000-1000-8000-00805f9b34fb",
                        d3,
                        d2,
                        d1,
                        d0
                )
        );
    }
}
