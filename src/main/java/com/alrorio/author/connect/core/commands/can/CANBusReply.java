/*
 * Parses replies to CAN bus commands. The first byte is the outer command code, the second the
 * result, the next four the CAN arguments, and an extended reply adds a destination byte. fromData
 * validates the bytes and builds the base reply. Specific replies then wrap it through the copy
 * constructor and read args() or the package-visible fields to decode their own meaning.
 * getSpecificResult and isSuccess look only at the result code.
 */
package com.alrorio.author.connect.core.commands.can;

import com.alrorio.author.connect.core.CommandResult;
import com.alrorio.author.connect.core.Unsigned;
import com.alrorio.author.connect.core.commands.AuthorCommandCode;
import com.alrorio.author.connect.core.commands.AuthorReply;

import java.nio.ByteBuffer;

/**
    Базовый класс для ответов на команду данных из шины CAN.
*/
public class CANBusReply
    extends AuthorReply
{
    @SuppressWarnings("RedundantIfStatement")
    public static CANBusReply fromData( byte[] data )
    {
        // At least the command code and result bytes are needed before anything else can be
        // checked.
        if(data == null || data.length < 2 )
            return null;

        ByteBuffer buffer = ByteBuffer.wrap( data);

        short commandCode, result;

        commandCode = Unsigned.getUnsignedByte( buffer, 0 );
        result = Unsigned.getUnsignedByte( buffer, 1 );


        if(  commandCode != AuthorCommandCode.CC_CAN_COMMAND.getValue()
                &&  commandCode != AuthorCommandCode.CC_CAN_COMMAND_EX.getValue()     )
        {
            //ошибый код команды
            return null;
        }

        // A result of 255 is returned as a NAK before the size checks, so a short NAK is accepted.
        // Its arguments stay at the zero defaults.
        if(result == 255)
            return new CANBusReply( (short) 255 );

        // Non-NAK replies must be exactly 6 bytes when standard and 7 when extended. A 6-byte
        // standard reply decodes as result byte 1, arguments from bytes 2 to 5, and destination
        // AUTO.
        if( commandCode == AuthorCommandCode.CC_CAN_COMMAND.getValue() )
        {
            if ( data.length != DATA_SIZE_STANDARD )
                return null; // неверный размер
        }

        if( commandCode == AuthorCommandCode.CC_CAN_COMMAND_EX.getValue() )
        {
            if ( data.length != DATA_SIZE_EXTENDED )
                return null; // неверный размер
        }

        short[] args = new short[]
        {
            Unsigned.getUnsignedByte( buffer, 2 ),
            Unsigned.getUnsignedByte( buffer, 3 ),
            Unsigned.getUnsignedByte( buffer, 4 ),
            Unsigned.getUnsignedByte( buffer, 5 )
        };
        CANDestanation destanation = CANDestanation.AUTO;

        // Only IGLA (0) or AUTOSTART (1) are accepted in byte 6. Any other value, including AUTO's
        // 255, makes the reply invalid.
        if( data.length == DATA_SIZE_EXTENDED )
        {
            short dest = Unsigned.getUnsignedByte( buffer, 6 );

            if( dest == CANDestanation.IGLA.getValue() )
                destanation = CANDestanation.IGLA;
            else if(  dest == CANDestanation.AUTOSTART.getValue() )
                destanation = CANDestanation.AUTOSTART;
            else
                return null;
        }

        return new CANBusReply( result, args, destanation );
    }

    /**
     * The argument array is shared with the wrapped reply, not copied. Subclass field initialisers
     * run after this constructor, so they already see the parsed arguments.
     */
    CANBusReply( CANBusReply reply)
    {
        super( reply.result() );

        mDestination = CANDestanation.AUTO;
        mArgs = reply.args();
        mDestination = reply.destination();
    }

    public short[] args()
    {
        return mArgs;
    }

    public CANDestanation destination()
    {
         return mDestination;
    }

    @Override
    protected CommandResult getSpecificResult()
    {
        // Maps 0 to CAN_STATUS_RECEIVED, 0xF2 to NOT_PAIRED and 0xF0 to NO_REPLY. Any other code,
        // including a NAK's 255, throws IllegalStateException.
        switch( result )
        {
            case ARG_SUCCESS:

                return CommandResult.CAN_STATUS_RECEIVED;

            case ARG_ERROR_NOT_PAIRED:
                return CommandResult.NOT_PAIRED;

            case ARG_ERROR_IMMO_NO_REPLY:
                return CommandResult.NO_REPLY;

            default:

                throw new IllegalStateException( "Cannot determine command result for arg " + result );
        }
    }

    public boolean isSuccess()
    {
        return result == ARG_SUCCESS;
    }

    /**
     * Used for the NAK case. mArgs keeps its four zeros from the field initialiser.
     */
    private CANBusReply( short replyArg )
    {
        super( replyArg );
        mDestination = CANDestanation.AUTO;
    }
    private CANBusReply( short replyArg, short[] args )
    {
        super( replyArg );
        mDestination = CANDestanation.AUTO;
        mArgs = args;
    }
    private CANBusReply( short replyArg, short[] args, CANDestanation destanation )
    {
        super( replyArg );
        mDestination = CANDestanation.IGLA;
        mArgs = args;
        mDestination = destanation;
    }

    private final static short ARG_SUCCESS = 0;
    public final static short ARG_ERROR_NOT_PAIRED = 0xF2;
    private final static short ARG_ERROR_IMMO_NO_REPLY = 0xF0;

    private final static int DATA_SIZE_STANDARD = 6;
    private final static int DATA_SIZE_EXTENDED = 7;

    /**
     * These fields are package-visible so that subclasses in this package can read the arguments
     * directly during their own initialisation.
     */
    short[] mArgs = new short[4];
    CANDestanation mDestination;
}
