/*
 * Decodes a CAN status reply by splitting each of the four argument bytes into eight bit flags.
 * The first byte holds system flags, and the next three hold car state. The accessors read either
 * single flags or two-bit pairs, which they turn into CANItemState values. The bit arrays are
 * built in field initialisers, which run after the copy constructor has filled mArgs.
 */
package com.alrorio.author.connect.core.commands.can;

import com.alrorio.author.connect.core.events.ServiceModeState;

public final class CANGetStatusReply
    extends CANBusReply
{
    private CANGetStatusReply( CANBusReply baseReply )
    {
        super( baseReply );
    }

    public static CANGetStatusReply fromData( byte[] data )
    {
        CANBusReply reply = CANBusReply.fromData( data );

        return reply != null ? new CANGetStatusReply( reply ) : null;
    }

    private boolean[] parseByte( short arg )
    {
        // Index i holds bit i, least significant first. For example, 0x21 gives true at index 0
        // and index 5 and false elsewhere.
        return new boolean[]{
                ( arg & 0x01 ) > 0,
                ( arg & 0x02 ) > 0,
                ( arg & 0x04 ) > 0,
                ( arg & 0x08 ) > 0,

                ( arg & 0x10 ) > 0,
                ( arg & 0x20 ) > 0,
                ( arg & 0x40 ) > 0,
                ( arg & 0x80 ) > 0
        };
    }

    public boolean serviceMode()
    {
        return statusSys[0];
    }

    public boolean transportMode()
    {
        return statusSys[5];
    }

    /**
     * Transport mode is tested first, so with 0x21 in the system byte both flags are set and the
     * state is TRANSPORT, not SERVICE.
     */
    public ServiceModeState serviceModeState()
    {
        if( transportMode() )
        {
            return ServiceModeState.TRANSPORT;
        }
        if( serviceMode() )
        {
            return ServiceModeState.SERVICE;
        }
        else
        {
            return ServiceModeState.OFF;
        }
    }

    public boolean ignitionOn()
    {
        return statusCar1[0];
    }

    public boolean isBlocked()
    {
        return statusCar1[1];
    }

    public CANItemState engineState()
    {
        // The first car byte holds ignition in bit 0, blocked in bit 1, engine in bits 2 and 3,
        // and unlock state in bits 4 and 5.
        return CANItemState.fromBits( statusCar1, 2 );
    }

    public CANItemState frontLeftDoor()
    {
        // The second car byte holds two-bit pairs for the four doors at bits 0, 2, 4 and 6. Hood
        // and trunk sit at bits 0 and 2 of the third car byte.
        return CANItemState.fromBits( statusCar2, 0 );
    }

    public CANItemState frontRightDoor()
    {
        return CANItemState.fromBits( statusCar2, 2 );
    }

    public CANItemState backLeftDoor()
    {
        return CANItemState.fromBits( statusCar2, 4 );
    }

    public CANItemState backRightDoor()
    {
        return CANItemState.fromBits( statusCar2, 6 );
    }

    public CANItemState unlockState()
    {
        return CANItemState.fromBits( statusCar1, 4 );
    }

    public CANItemState hood()
    {
        return CANItemState.fromBits( statusCar3, 0 );
    }

    public CANItemState trunk()
    {
        return CANItemState.fromBits( statusCar3, 2 );
    }

    private final boolean[] statusSys = parseByte( mArgs[0] );
    private final boolean[] statusCar1 = parseByte( mArgs[1] );
    private final boolean[] statusCar2 = parseByte( mArgs[2] );
    private final boolean[] statusCar3 = parseByte( mArgs[3] );
}
