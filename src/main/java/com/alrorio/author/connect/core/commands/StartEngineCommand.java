/*
 * Builds the engine start or stop request, whose data is an action byte followed by a timeout
 * byte.
 */
package com.alrorio.author.connect.core.commands;

import com.alrorio.author.connect.core.Unsigned;

public final class StartEngineCommand extends AuthorCommand {
    private static final int ARG_START_ENGINE = 0x01;
    private static final int ARG_STOP_ENGINE = 0x00;

    private final boolean startEngine;
    private final byte timeout;

    @Override
    public byte[] toByteArray() {
        // Start sends 0x01 and the timeout, so a timeout of 10 gives 0x01, 0x0A. Stop sends 0x00
        // and forces the timeout byte to 0 whatever was passed.
        return super.toByteArray(new byte[] {
                Unsigned.convertUnsignedByteToByteArray(startEngine ? ARG_START_ENGINE : ARG_STOP_ENGINE)[0],
                startEngine ? timeout : (byte) 0}, false);
    }

    public StartEngineCommand(long timestamp, boolean startEngine, byte timeout) {
        super(timestamp, AuthorCommandCode.CC_START_ENGINE);
        this.startEngine = startEngine;
        this.timeout = timeout;
    }
}
