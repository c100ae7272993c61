/*
 * Static helpers that slice byte arrays, read big-endian numbers from them and print them as hex.
 */
package app.util.bytes;

public class ByteUtils {

    /**
     * Indexed by nibble value 0 to 15, so index 10 yields 'A' or 'a'.
     */
    private static final char[] upperHexDigits = "0123456789ABCDEF".toCharArray();
    private static final char[] lowerHexDigits = "0123456789abcdef".toCharArray();

    /**
     * endIndex is exclusive. For an array of length 4, start 1 and end 3 give the bytes at 1 and
     * 2, and equal indices give an empty array. Returns null for a null array, a negative index,
     * end before start, or end past the array.
     */
    public static byte[] copyRange(byte[] array, int startIndex, int endIndex) {
        byte[] result = null;
        if (array != null && startIndex >= 0 && endIndex >= 0) {
            int length = endIndex - startIndex;
            if (length < 0) return null;
            if (array.length < (startIndex + length)) return null;
            result = new byte[length];
            System.arraycopy(array, startIndex, result, 0, length);
        }
        return result;
    }

    public static float readFloat(byte[] bytes, int offset) {
        // The first byte is a signed whole part and the second an unsigned fraction of 256. 0x02,
        // 0x80 give 2.5, while 0xFF, 0x80 give -1 + 0.5 = -0.5. offset + 1 must lie inside the
        // array.
        return (float) bytes[offset] + ((float) (bytes[offset + 1] & 0xff) / 256f);
    }

    public static int readUnsignedShort(byte[] bytes, int offset) {
        int b0 = bytes[offset + 0] & 0xff;
        int b1 = bytes[offset + 1] & 0xff;

        // Big-endian: 0x01, 0x2C give 256 + 44 = 300.
        return (b0 << 8) | (b1 << 0);
    }

    public static long readUnsignedInt(byte[] bytes, int offset) {
        // Kept as long so four 0xFF bytes give 4294967295 instead of a negative int.
        long b0 = bytes[offset + 0] & 0xff;
        long b1 = bytes[offset + 1] & 0xff;
        long b2 = bytes[offset + 2] & 0xff;
        long b3 = bytes[offset + 3] & 0xff;

        return (b0 << 24) | (b1 << 16) | (b2 << 8) | (b3 << 0);
    }

    public static String toHex(byte[] bytes, boolean upperCase) {
        if (bytes == null) return null;

        char[] hexDigits = upperCase ? upperHexDigits : lowerHexDigits;

        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The high nibble comes first: 0x3A becomes "3a" or "3A". Null input returns null, and
            // an empty array gives an empty string.
            chars[i * 2] = hexDigits[(bytes[i] & 0xF0) >> 4];
            chars[i * 2 + 1] = hexDigits[(bytes[i] & 0x0F)];
        }
        return new String(chars);
    }

    /**
     * Reads all bytes as one unsigned big-endian number: bytes 0x01, 0x2C give 300. Only the last
     * 8 bytes count for longer arrays; null or empty input gives 0.
     */
    public static long bytesToLong(byte[] bytes) {
        long result = 0;
        if (bytes == null) return result;
        for (byte b : bytes) {
            result = (result << 8) | (b & 0xff);
        }
        return result;
    }
}
