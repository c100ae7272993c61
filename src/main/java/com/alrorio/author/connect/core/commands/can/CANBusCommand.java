/*
 * Serialises a CAN bus command as one byte for the CAN command code followed by four argument
 * bytes. A trailing destination byte is added only for extended commands. The destination chosen
 * at construction picks the outer command code: AUTO gives CC_CAN_COMMAND, and any other
 * destination gives CC_CAN_COMMAND_EX. isExtended reads that choice back during toByteArray. Every
 * public-facing constructor funnels into the private one, filling unused arguments with zero and
 * defaulting the destination to AUTO.
 */
package com.alrorio.author.connect.core.commands.can;

import com.alrorio.author.connect.core.Unsigned;
import com.alrorio.author.connect.core.commands.AuthorCommand;
import com.alrorio.author.connect.core.commands.AuthorCommandCode;

public class CANBusCommand
    extends AuthorCommand
{
    CANBusCommand( long tid, CANBusCommandCode code )
    {
        this( tid, code, (short)0x00, (short)0x00, (short)0x00, (short)0x00,  CANDestanation.AUTO );
    }
    CANBusCommand( long tid, CANBusCommandCode code, short arg0 )
    {
        this( tid, code, arg0, (short)0x00, (short)0x00, (short)0x00,  CANDestanation.AUTO );
    }

    CANBusCommand( long tid, CANBusCommandCode code, CANDestanation destanation )
    {
        this( tid, code, (short)0x00, (short)0x00, (short)0x00, (short)0x00, destanation );
    }
    CANBusCommand( long tid, CANBusCommandCode code, short arg0, CANDestanation destanation )
    {
        this( tid, code, arg0, (short)0x00, (short)0x00, (short)0x00, destanation  );
    }

    private CANBusCommand( long tid, CANBusCommandCode code, short arg0, short arg1, short arg2, short arg3, CANDestanation destanation )
    {
        // The outer code is fixed here and never changes, so the payload length depends only on
        // the destination passed in.
        super( tid, destanation == CANDestanation.AUTO ? AuthorCommandCode.CC_CAN_COMMAND : AuthorCommandCode.CC_CAN_COMMAND_EX );

        mCanCommandCode = code;

        mArgs[0] = arg0;
        mArgs[1] = arg1;
        mArgs[2] = arg2;
        mArgs[3] = arg3;

        mDestination = destanation;
    }

    public boolean isExtended() {
        return code() == AuthorCommandCode.CC_CAN_COMMAND_EX;
    }

    @Override
    public byte[] toByteArray()
    {
        byte[] data;

        // For example, CANBlockCarCommand(tid, true) has code 0x10, arguments [1,0,0,0] and
        // destination IGLA (0). It is extended, so its payload is [0x10, 0x01, 0x00, 0x00, 0x00,
        // 0x00].
        if( isExtended() )
        {
            data = new byte[]{
                    Unsigned.convertUnsignedByteToByteArray( mCanCommandCode.getValue() )[0],
                    Unsigned.convertUnsignedByteToByteArray( mArgs[0]  )[0],
                    Unsigned.convertUnsignedByteToByteArray( mArgs[1]  )[0],
                    Unsigned.convertUnsignedByteToByteArray( mArgs[2]  )[0],
                    Unsigned.convertUnsignedByteToByteArray( mArgs[3]  )[0],
                    Unsigned.convertUnsignedByteToByteArray( mDestination.getValue() )[0]
            };
        }
        else
        {
            // The standard form has no destination byte, so AUTO's 255 is never sent.
            data = new byte[]{
                    Unsigned.convertUnsignedByteToByteArray( mCanCommandCode.getValue() )[0],
                    Unsigned.convertUnsignedByteToByteArray( mArgs[0]  )[0],
                    Unsigned.convertUnsignedByteToByteArray( mArgs[1]  )[0],
                    Unsigned.convertUnsignedByteToByteArray( mArgs[2]  )[0],
                    Unsigned.convertUnsignedByteToByteArray( mArgs[3]  )[0],
            };
        }

        return super.toByteArray( data, false );
    }

    private final CANBusCommandCode mCanCommandCode;
    private final short[] mArgs = new short[4];
    private final CANDestanation mDestination;
}
