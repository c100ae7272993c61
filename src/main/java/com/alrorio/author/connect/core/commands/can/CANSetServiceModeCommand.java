/*
 * Builds the CAN command that turns service mode on (argument 1) or off (argument 0). It has no
 * destination, so it goes out as a standard command.
 */
package com.alrorio.author.connect.core.commands.can;

/**
 *  Команда CAN шине: "включить/выключить сервисный режим"
 */
public final class CANSetServiceModeCommand
            extends CANBusCommand
{
    public CANSetServiceModeCommand( long tid, boolean enabled )
    {
        super( tid, CANBusCommandCode.CAN_SET_SERVICE_MODE, (short) ( enabled ? 1 : 0 ) );
    }
}
