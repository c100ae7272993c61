/*
 * Builds the CAN adapter pairing request from only the timestamp and code 2 (1 << 1), with no
 * argument and no signature.
 */
package com.alrorio.author.connect.core.commands;

public final class CANPairingCommand extends AuthorCommand {

    @Override
    public byte[] toByteArray() {
        return super.toByteArray(null, false);
    }

    public CANPairingCommand(long timestamp) {
        super(timestamp, AuthorCommandCode.CC_CAN_PAIRING);
    }
}
