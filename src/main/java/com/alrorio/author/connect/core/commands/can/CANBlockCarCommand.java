/*
 * Builds the CAN "block/unblock car" command with argument 1 for block or 2 for unblock. The
 * command is addressed to IGLA, which makes it an extended command.
 */
package com.alrorio.author.connect.core.commands.can;

/**
 *  Команда CAN шине: "заблокировать/разблокировать машину"
 */
public final class CANBlockCarCommand
            extends CANBusCommand
{
    public CANBlockCarCommand( long tid, boolean doBlock )
    {
        super( tid, CANBusCommandCode.CAN_BLOCK_CAR, doBlock ? ARG_BLOCK : ARG_UNBLOCK, CANDestanation.IGLA );
    }
    private final static short ARG_BLOCK = 0x01;
    private final static short ARG_UNBLOCK = 0x02;
}
