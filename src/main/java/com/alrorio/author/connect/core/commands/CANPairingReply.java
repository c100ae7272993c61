/*
 * Decodes the two-byte CAN pairing reply, where result 0x00 means paired.
 */
package com.alrorio.author.connect.core.commands;

import com.alrorio.author.connect.core.CommandResult;
import com.alrorio.author.connect.core.IDForReply;

public final class CANPairingReply extends AuthorReply implements IDForReply {
    private static final short ARG_PAIRED = 0x00;
    private static final int DATA_SIZE = 2;

    public boolean isPaired() {
        return result == ARG_PAIRED;
    }

    /**
     * getCommandResult throws for any result except NAK, so isPaired carries the answer.
     */
    @Override
    protected CommandResult getSpecificResult() {
        throw new UnsupportedOperationException("Not implemented by this kind of reply");
    }

    /**
     * Gives null for a short, mismatched or wrongly sized packet. NAK is checked first and
     * survives any length.
     */
    public static CANPairingReply fromData(byte[] data) {
        AuthorReplyParser parser = AuthorReplyParser.parseFixedReply(data, AuthorCommandCode.CC_CAN_PAIRING, DATA_SIZE);

        if (parser.isNak()) {
            return new CANPairingReply((ARG_NAK));
        }

        return !parser.isValidSize()
                ? null
                : new CANPairingReply(parser.result());
    }

    private CANPairingReply(short result) {
        super(result);
    }
}
