/*
 * Wraps the base CAN reply to a service-mode change without further decoding. Success and the
 * result come from the base result code.
 */
package com.alrorio.author.connect.core.commands.can;

public final class CANSetServiceModeReply
        extends CANBusReply
{
    private CANSetServiceModeReply( CANBusReply baseReply )
    {
        super( baseReply );
    }

    public static CANSetServiceModeReply fromData( byte[] data )
    {
        CANBusReply reply = CANBusReply.fromData( data );

        return reply != null ? new CANSetServiceModeReply( reply ) : null;
    }

}
