/*
 * Checks a raw reply buffer and extracts the header every reply shares: the command code in byte 0
 * and the result in byte 1. The two static factories are the only way to build one. Reply classes
 * call them, test isNak before isValidSize, and read any further fields through bb. Every rejected
 * packet gives the same parser, with nak and validSize both false and no buffer.
 */
package com.alrorio.author.connect.core.commands;

import com.alrorio.author.connect.core.Unsigned;

import java.nio.ByteBuffer;
import java.util.List;

public final class AuthorReplyParser {
    private static final short ARG_NAK = 0xFF;
    private static final int DATA_SIZE_NAK = 2;

    private final boolean nak;
    private final boolean validSize;
    private final short result;

    private final ByteBuffer buffer;

    private AuthorReplyParser() {
        this(false, false, (short) 0, null);
    }

    public ByteBuffer bb() {
        return buffer;
    }

    public boolean isNak() {
        return nak;
    }

    public boolean isValidSize() {
        return validSize;
    }

    public short result() {
        return result;
    }

    /**
     * Parse data buffer for a fixed-length reply.
     * @param data data buffer.
     * @param commandCode command code.
     * @param dataSize expected data size.
     * @return Parsed data.
     */
    public static AuthorReplyParser parseFixedReply(byte[] data, AuthorCommandCode commandCode, int dataSize) {
        // Fewer than two bytes cannot hold both code and result, so a one-byte reply gets the
        // rejected parser.
        if ((data == null) || (data.length < DATA_SIZE_NAK)) {
            return new AuthorReplyParser(); // Response packet is not long enough
        }

        ByteBuffer buffer = ByteBuffer.wrap(data);
        short cc = Unsigned.getUnsignedByte(buffer, 0);
        short arg = Unsigned.getUnsignedByte(buffer, 1);

        // A code with no response list must be echoed exactly. A code with a list, like GPS at
        // 0x1010 (which no single byte can hold), matches any listed code, so a reply starting
        // with 0x10 is accepted for it.
        final List<Short> responses = commandCode.getResponse();

        // See if reply command is expected
        //
        if (responses.size() == 0) {
            if (cc != commandCode.getValue()) {
                return new AuthorReplyParser(); // Response packet is not matching target command
            }
        } else {
            if (!responses.contains(cc)) {
                return new AuthorReplyParser(); // Response packet is not matching target command
            }
        }

        // NAK is judged before size, so a reply of code then 0xFF counts as NAK even when dataSize
        // expects more bytes. The size test requires an exact length.
        boolean nak = arg == ARG_NAK;
        boolean validSize = (data.length == dataSize);

        // ANSWER: NAK OR OTHER, CHECK SIZE
        return new AuthorReplyParser(
                nak,
                validSize,
                arg,
                buffer);
    }

    /**
     * Parse data buffer for a variable length reply.
     * @param data data buffer.
     * @param commandCode command code.
     * @param minDataSize expected minimum data size.
     * @return Parsed data.
     */
    static AuthorReplyParser parseVariableReply(byte[] data, AuthorCommandCode commandCode, int minDataSize) {
        if ((data == null) || (data.length < DATA_SIZE_NAK)) {
            return new AuthorReplyParser(); // Response packet is not long enough
        }

        ByteBuffer buffer = ByteBuffer.wrap(data);
        short cc = Unsigned.getUnsignedByte(buffer, 0);
        short arg = Unsigned.getUnsignedByte(buffer, 1);

        // Unlike the fixed parser, this one accepts only the command's own value and ignores the
        // response list.
        if (cc != commandCode.getValue()) {
            return new AuthorReplyParser(); // Response packet is not matching target command
        }

        boolean nak = arg == ARG_NAK;
        // Only a lower bound applies, because trailing bytes are the variable payload; with
        // minDataSize 7, a 10-byte reply is valid.
        boolean validSize = (data.length >= minDataSize);

        // NAK, other, check size
        return new AuthorReplyParser(
                nak,
                validSize,
                arg,
                buffer);
    }

    private AuthorReplyParser(boolean nak, boolean validSize, short result, ByteBuffer buffer) {
        this.nak = nak;
        this.validSize = validSize;
        this.result = result;

        this.buffer = buffer;
    }
}
