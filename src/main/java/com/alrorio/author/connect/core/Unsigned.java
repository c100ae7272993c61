/*
 * Converts between little-endian byte arrays and Java numbers, widening unsigned 8-, 16- and
 * 32-bit values into larger types so they stay non-negative. Each reader copies bytes into a small
 * ByteBuffer and reads at absolute offset 0, and each writer masks the value to its width before
 * filling a fresh buffer.
 */
package com.alrorio.author.connect.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Unsigned {

    private static final int USHORT_SIZE = 2;
    private static final int UINT_SIZE = 4;

    /**
     * Reads b[start] as the low byte and b[start+1] as the high byte, so {0x34, 0x12} gives
     * 0x1234, which is 4660.
     */
    public static int ushortFromBytes(byte[] b, int start) {
        ByteBuffer bb = ByteBuffer.allocate(USHORT_SIZE);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put(b[start]);
        bb.put(b[start+1]);
        return getUnsignedShort(bb,0);
    }

    public static long uintFromBytes(byte[] b) {
        ByteBuffer bb = ByteBuffer.allocate(UINT_SIZE);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        // The whole array is copied: fewer than four bytes leave the high bytes zero, and more
        // than four throw BufferOverflowException.
        bb.put(b);
        return getUnsignedInt(bb,0);
    }

    public static short ubyteFromBytes(byte[] b) {
        ByteBuffer bb = ByteBuffer.wrap(b);
        return getUnsignedByte(bb,0);
    }

    public static short ubyteFromBytes(byte[] b, int start) {
        return ubyteFromBytes(new byte[]{b[start]});
    }

    /**
     * Uses the same byte order as uintFromBytes but keeps the sign, so four 0xFF bytes give -1
     * here and 4294967295 from uintFromBytes.
     */
    public static int intFromBytes(byte[] b, int start) {
        ByteBuffer bb = ByteBuffer.allocate(UINT_SIZE);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put(b[start]);
        bb.put(b[start+1]);
        bb.put(b[start+2]);
        bb.put(b[start+3]);
        return (int)getSignedInt(bb,0);
    }

    public static long uintFromBytes(byte[] b, int start) {
        ByteBuffer bb = ByteBuffer.allocate(UINT_SIZE);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put(b[start]);
        bb.put(b[start+1]);
        bb.put(b[start+2]);
        bb.put(b[start+3]);
        return getUnsignedInt(bb,0);
    }


    public static byte[] convertUnsignedShortToByteArray(int param) {
        ByteBuffer b = ByteBuffer.allocate(USHORT_SIZE);
        b.order(ByteOrder.LITTLE_ENDIAN);
        // Only the low 16 bits are kept: 70000 becomes 4464, written as {0x70, 0x11}.
        b.putShort((short) (param & 0xffff));
        return b.array();
    }

    public static byte[] convertUnsignedIntToByteArray(long param) {
        ByteBuffer b = ByteBuffer.allocate(UINT_SIZE);
        b.order(ByteOrder.LITTLE_ENDIAN);
        putUnsignedInt(b, param);
        return b.array();
    }

    public static byte[] convertUnsignedByteToByteArray(int param){
        return new byte[]{(byte) (param & 0xff)};
    }


    private static int getUnsignedShort(ByteBuffer bb, int offset) {
        short v = bb.getShort(offset);
        return v & 0xffff;
    }

    private static void putUnsignedInt(ByteBuffer bb, long value) {
        bb.putInt((int) (value & 0xffffffffL));
    }

    /**
     * Reads at absolute index 0 in whatever byte order the caller's buffer already has, without
     * moving its position.
     */
    public static long getUnsignedInt(ByteBuffer bb) {
        int v = bb.getInt(0);
        return v & 0xffffffffL;
    }

    private static long getUnsignedInt(ByteBuffer bb, int offset) {
        int v = bb.getInt(offset);
        return v & 0xffffffffL;
    }

    private static int getSignedInt(ByteBuffer bb, int offset) {
        int v = bb.getInt(offset);
        return v;
    }


    public static short getUnsignedByte(ByteBuffer bb, int offset) {
        byte v = bb.get(offset);
        return (short) (v & 0xff);
    }

    public static short getUnsignedByte(ByteBuffer bb) {
        return getUnsignedByte(bb,0);
    }

    public static int getUnsignedByte(byte b){
        return b & 0xFF;
    }

}
