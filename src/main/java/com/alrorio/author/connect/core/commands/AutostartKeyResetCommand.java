/*
 * Builds the autostart key reset request from just the timestamp and code 5, unsigned and with no
 * argument.
 */
package com.alrorio.author.connect.core.commands;

public final class AutostartKeyResetCommand extends AuthorCommand {

    @Override
    public byte[] toByteArray() {
        return super.toByteArray(null, false);
    }

    public AutostartKeyResetCommand(long timestamp) {
        super(timestamp, AuthorCommandCode.CC_AUTOSTART_KEY_RESET);
    }
}
