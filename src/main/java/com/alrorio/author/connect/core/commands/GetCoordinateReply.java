/*
 * Decodes the two-byte location reply. Which first bytes it accepts depends on the request code
 * passed to fromData.
 */
package com.alrorio.author.connect.core.commands;

import com.alrorio.author.connect.core.CommandResult;

public final class GetCoordinateReply extends AuthorReply {
    private static final short ARG_NO_GPS = 0xF2;
    private static final short ARG_SUCCESS = 0x00;
    private static final int DATA_SIZE = 2;

    public boolean isSuccess() {
        return result == ARG_SUCCESS;
    }

    @Override
    protected CommandResult getSpecificResult() {
        // Result 0x00 means success and 0xF2 means no GPS; any other non-NAK value throws.
        if (isSuccess()) {
            return CommandResult.LOCATION_SUCCESS;
        }

        switch (result) {
            case ARG_NO_GPS:
                return CommandResult.NO_GPS;
        }

        throw new IllegalStateException("Cannot determine command result for arg " + result);
    }

    /**
     * The request code is needed because it carries the reply codes to accept, e.g. 0x11 or 0x10
     * for LBS. A wrong length gives null and a NAK gives a NAK reply.
     */
    public static GetCoordinateReply fromData(byte[] data, AuthorCommandCode commandCode) {
        final AuthorReplyParser parser = AuthorReplyParser.parseFixedReply(data, commandCode, DATA_SIZE);

        if (parser.isNak()) {
            return new GetCoordinateReply((ARG_NAK));
        }

        return !parser.isValidSize()
                ? null
                : new GetCoordinateReply(parser.result());
    }

    private GetCoordinateReply(short result) {
        super(result);
    }
}
