/*
 * Decodes the variable-length system info reply: a code and result header followed by raw info
 * bytes, which are kept unparsed for the caller. Only result 0x00 maps to a CommandResult.
 */
package com.alrorio.author.connect.core.commands;

import com.alrorio.author.connect.core.CommandResult;

import java.io.Serializable;
import java.util.Arrays;

public final class GetSysInfoReply extends AuthorReply implements Serializable {
    private static final int MIN_DATA_SIZE = 2;

    private static final short SUCCESS = 0x00;

    /**
     * Holds the bytes after the two-byte header; this is empty for a two-byte reply and null for a
     * NAK reply.
     */
    private byte[] info;

    public byte[] infoRawData() {
        return info;
    }

    @Override
    protected CommandResult getSpecificResult() {
        if (result == SUCCESS) {
            return CommandResult.CAN_STATUS_RECEIVED;
        }

        throw new IllegalStateException("Cannot determine command result for arg " + result);
    }

    public static GetSysInfoReply fromData(byte[] data) {
        AuthorReplyParser parser = AuthorReplyParser.parseVariableReply(
                data,
                AuthorCommandCode.CC_GET_SYS_INFO,
                MIN_DATA_SIZE);

        if (parser.isNak()) {
            return new GetSysInfoReply((ARG_NAK));
        }

        if (!parser.isValidSize()) {
            return null;
        }

        // ANSWER: CAN INFO, SUCCESS, CHECK SIZE
        byte[] buffer = Arrays.copyOfRange(
                parser.bb().array(),
                MIN_DATA_SIZE,
                parser.bb().array().length);

        // A reply of 0x70, 0x00, a, b, c gives info a, b, c, and getCommandResult then gives
        // CAN_STATUS_RECEIVED.
        return new GetSysInfoReply(parser.result(), buffer);
    }

    private GetSysInfoReply(short result, byte[] info) {
        super(result);

        this.info = info;
    }

    private GetSysInfoReply(short result) {
        super(result);
    }
}
