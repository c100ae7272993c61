/*
 * Decodes the two-byte autostart key reset reply, where result 0 means the reset succeeded.
 */
package com.alrorio.author.connect.core.commands;

import com.alrorio.author.connect.core.CommandResult;
import com.alrorio.author.connect.core.IDForReply;

public final class AutostartKeyResetReply extends AuthorReply implements IDForReply {
    private static final short ARG_SUCCESS= 0;
    private static final int DATA_SIZE = 2;

    public boolean isSuccess() {
        return result == ARG_SUCCESS;
    }

    /**
     * Beyond NAK, getCommandResult has no mapping here and throws; isSuccess is the way to read
     * the outcome.
     */
    @Override
    protected CommandResult getSpecificResult() {
        throw new UnsupportedOperationException("Not implemented by this kind of reply");
    }

    /**
     * A reply with the wrong first byte, or a non-NAK reply that is not exactly two bytes long,
     * gives null. A NAK gives a reply whose isSuccess is false.
     */
    public static AutostartKeyResetReply fromData(byte[] data) {
        final AuthorReplyParser parser = AuthorReplyParser.parseFixedReply(
                data,
                AuthorCommandCode.CC_AUTOSTART_KEY_RESET,
                DATA_SIZE);

        if (parser.isNak()) {
            return new AutostartKeyResetReply(ARG_NAK);
        }

        return !parser.isValidSize()
                ? null
                : new AutostartKeyResetReply(parser.result());
    }

    private AutostartKeyResetReply(short result) {
        super(result);
    }
}
