/*
 * Builds the autostart pairing request, which carries only the timestamp and command code, with no
 * argument and no signature.
 */
package com.alrorio.author.connect.core.commands;

public final class AutostartKeyExchangeCommand extends AuthorCommand {

    @Override
    public byte[] toByteArray() {
        return super.toByteArray(null, false);
    }

    public AutostartKeyExchangeCommand(long timestamp) {
        super(timestamp, AuthorCommandCode.CC_AUTOSTART_PAIRING);
    }
}
