package com.alrorio.author.connect.core.commands.can;

/**
 *  Команда CAN шине: запрос данных о состоянии авто
 */
public final class CANGetStatusCommand
            extends CANBusCommand
{
    /**
     * Sent with all args zero and the AUTO destination, which makes it a standard command.
     */
    public CANGetStatusCommand( long tid )
    {
        super( tid, CANBusCommandCode.CAN_GET_STATUS );
    }
}
