/*
 * Destination byte values for extended CAN commands and replies. AUTO marks the standard,
 * destination-less form.
 */
package com.alrorio.author.connect.core.commands.can;

public enum CANDestanation
{
    IGLA(0),
    AUTOSTART(1),
    AUTO(255);

    CANDestanation( int value )
    {
        mValue = value;
    }

    public int getValue()
    {
        return  mValue;
    }

    private int mValue;
}
