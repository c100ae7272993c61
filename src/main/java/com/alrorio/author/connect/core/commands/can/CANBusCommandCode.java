/*
 * Wire values of the CAN sub-commands, written as the first payload byte by CANBusCommand.
 */
package com.alrorio.author.connect.core.commands.can;

public enum  CANBusCommandCode
{
    CAN_GET_STATUS( 0x00 ),
    CAN_BLOCK_CAR( 0x10 ),
    CAN_SET_SERVICE_MODE( 0x11 );

    CANBusCommandCode( int value )
    {
        mValue = value;
    }

    public int getValue()
    {
        return  mValue;
    }

    private final int mValue;
}
