/*
 * Builds the lock or unlock request: timestamp, code 0x21, then one argument byte chosen by the
 * lock flag.
 */
package com.alrorio.author.connect.core.commands;

import com.alrorio.author.connect.core.Unsigned;

public final class DoorLockCommand extends AuthorCommand {
    private static final int ARG_LOCK = 0x01;
    private static final int ARG_UNLOCK = 0x10;

    private final boolean lock;

    @Override
    public byte[] toByteArray() {
        // A lock flag of true sends 0x01 and false sends 0x10; the reply echoes these same values
        // on success.
        return super.toByteArray(Unsigned.convertUnsignedByteToByteArray(lock ? ARG_LOCK : ARG_UNLOCK), false);
    }

    public DoorLockCommand(long timestamp, boolean lock) {
        super(timestamp, AuthorCommandCode.CC_DOOR_LOCK);
        this.lock = lock;
    }
}
