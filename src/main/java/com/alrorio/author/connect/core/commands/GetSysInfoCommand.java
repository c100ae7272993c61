/*
 * Builds the system info request from the timestamp and code 0x70, with no argument or signature.
 */
package com.alrorio.author.connect.core.commands;

public final class GetSysInfoCommand extends AuthorCommand {

    @Override
    public byte[] toByteArray() {
        return super.toByteArray(null, false);
    }

    public GetSysInfoCommand(long timestamp) {
        super(timestamp, AuthorCommandCode.CC_GET_SYS_INFO);
    }
}
