/*
 * Decodes the two-byte immobiliser key reset reply, where result 0x00 means success.
 */
package com.alrorio.author.connect.core.commands;

import com.alrorio.author.connect.core.CommandResult;
import com.alrorio.author.connect.core.IDForReply;

public final class ImmoKeyResetReply extends AuthorReply implements IDForReply {
    private static final short ARG_SUCCESS = 0x00;
    private static final int DATA_SIZE = 2;

    public boolean isSuccess() {
        return result == ARG_SUCCESS;
    }

    /**
     * Only NAK has a CommandResult here; any other result throws, so the outcome is read through
     * isSuccess.
     */
    @Override
    protected CommandResult getSpecificResult() {
        throw new UnsupportedOperationException("Not implemented by this kind of reply");
    }

    /**
     * A packet that is short, carries another command code, or is not exactly two bytes long
     * without a NAK gives null.
     */
    public static ImmoKeyResetReply fromData(byte[] data) {
        AuthorReplyParser parser = AuthorReplyParser.parseFixedReply(
                data,
                AuthorCommandCode.CC_IMMO_KEY_RESET,
                DATA_SIZE);

        if (parser.isNak()) {
            return new ImmoKeyResetReply((ARG_NAK));
        }

        return !parser.isValidSize()
                ? null
                :new ImmoKeyResetReply(parser.result());
    }

    private ImmoKeyResetReply(short result) {
        super(result);
    }
}
