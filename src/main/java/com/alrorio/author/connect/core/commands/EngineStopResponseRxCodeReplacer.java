/*
 * Rewrites a reply result code so that 0x00 becomes 0x20 and every other code passes through
 * unchanged; a null code throws when it is unboxed.
 */
package com.alrorio.author.connect.core.commands;

public class EngineStopResponseRxCodeReplacer {
    private static final short ARG_STARTED = 0x00;
    private static final short ARG_STOPPED = 0x20;

    public static Short replace(Short rxCode) {
        // if engine is started, treat it as if it was stopped
        return (rxCode.shortValue() == ARG_STARTED) ? ARG_STOPPED : rxCode;
    }
}
