/*
 * Decodes the two-byte door lock reply and maps its result byte to a CommandResult. A successful
 * reply echoes the argument that was sent, while 0xF0 to 0xF2 report immobiliser errors.
 */
package com.alrorio.author.connect.core.commands;

import com.alrorio.author.connect.core.CommandResult;

public final class DoorLockReply extends AuthorReply {
    private static final short ARG_ERROR_IMMO_NOT_DONE = 0xF1;
    private static final short ARG_ERROR_IMMO_NO_REPLY = 0xF0;
    public static final short ARG_ERROR_NO_IMMO = 0xF2;
    private static final short ARG_LOCK = 0x01;
    private static final short ARG_UNLOCK = 0x10;
    private static final int DATA_SIZE = 2;

    /**
     * True only for the two echoed arguments; NAK and the error codes give false.
     */
    public boolean isSuccess() {
        return result == ARG_LOCK || result == ARG_UNLOCK;
    }

    @Override
    protected CommandResult getSpecificResult() {
        // A reply of 0x21, 0x10 gives result 0x10 and DOOR_UNLOCK. A result outside the five
        // listed values falls through to the exception.
        switch (result) {
            case ARG_LOCK:
                return CommandResult.DOOR_LOCK;

            case ARG_UNLOCK:
                return CommandResult.DOOR_UNLOCK;

            case ARG_ERROR_IMMO_NO_REPLY:
                return CommandResult.DOOR_IMMO_NO_REPLY;

            case ARG_ERROR_IMMO_NOT_DONE:
                return CommandResult.DOOR_IMMO_NOT_DONE;

            case ARG_ERROR_NO_IMMO:
                return CommandResult.DOOR_NO_IMMO;
        }

        throw new IllegalStateException("Cannot determine command result for arg " + result);
    }

    public static DoorLockReply fromData(byte[] data) {
        final AuthorReplyParser parser = AuthorReplyParser.parseFixedReply(
                data,
                AuthorCommandCode.CC_DOOR_LOCK,
                DATA_SIZE);

        // A NAK is accepted at any packet length; any other result needs exactly two bytes, or
        // null is returned.
        if (parser.isNak()) {
            return new DoorLockReply((ARG_NAK));
        }

        // ANSWER: NAK OR OTHER, CHECK SIZE
        return !parser.isValidSize()
                ? null
                : new DoorLockReply(parser.result());
    }

    private DoorLockReply(short result) {
        super(result);
    }
}
