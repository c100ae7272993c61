/*
 * Four-valued state of a car item that comes from a pair of status bits.
 */
package com.alrorio.author.connect.core.commands.can;

public enum CANItemState
{
    CCS_NOT_SUPPORTED,
    CCS_NOT_ACTUAL,
    CCS_OFF,
    CCS_ON;

    /**
     * bits[bitId] is the low bit and bits[bitId + 1] is the high bit. Low and high set gives ON,
     * high only gives OFF, low only gives NOT_ACTUAL, and neither gives NOT_SUPPORTED. bitId + 1
     * must fall inside the array, so with eight flags bitId can be at most 6.
     */
    public static CANItemState fromBits( boolean[] bits, int bitId )
    {
        boolean b1 = bits[bitId];
        boolean b2 = bits[bitId + 1];

        if( b2 && b1 )
        {
            return CCS_ON;
        }
        else if( b2 && !b1 )
        {
            return CCS_OFF;
        }
        else if( !b2 && b1 )
        {
            return CCS_NOT_ACTUAL;
        }
        else if( !b2 && !b1 )
        {
            return CCS_NOT_SUPPORTED;
        }
        else
        {
            //never
            return CCS_NOT_SUPPORTED;
        }
    }

    public static CANItemState fromValue( boolean value )
    {
        return value ? CCS_ON : CCS_OFF;
    }

    public boolean on()
    {
        return this == CCS_ON;
    }

    public boolean off()
    {
        return this == CCS_OFF;
    }
}
