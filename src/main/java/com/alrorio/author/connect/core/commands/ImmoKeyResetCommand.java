/*
 * Builds the immobiliser key reset request from the timestamp and code 4, with no argument and no
 * signature.
 */
package com.alrorio.author.connect.core.commands;

public final class ImmoKeyResetCommand extends AuthorCommand {

    @Override
    public byte[] toByteArray() {
        return super.toByteArray(null, false);
    }

    public ImmoKeyResetCommand(long timestamp) {
        super(timestamp, AuthorCommandCode.CC_IMMO_KEY_RESET);
    }
}
