/*
 * Reads the first CAN argument of a block-car reply as the operation outcome: 1 means blocked, 2
 * means unblocked, and anything else stays ARG_ERROR. Success and the CommandResult come from that
 * outcome rather than from the base result code.
 */
package com.alrorio.author.connect.core.commands.can;

import com.alrorio.author.connect.core.CommandResult;

public final class CANBlockCarReply
        extends CANBusReply
{
    private CANBlockCarReply( CANBusReply baseReply )
    {
        super( baseReply );

        // A NAK reply carries the zeroed default arguments, so it lands on ARG_ERROR and reads as
        // unsuccessful.
        if( args()[0] == ARG_BLOCK_SUCCESS)
        {
            mOperationResult = ARG_BLOCK_SUCCESS;
        }
        else if( args()[0] == ARG_UNBLOCK_SUCCESS )
        {
            mOperationResult = ARG_UNBLOCK_SUCCESS;
        }
    }

    public static CANBlockCarReply fromData( byte[] data )
    {
        CANBusReply reply = CANBusReply.fromData( data );

        return reply != null ? new CANBlockCarReply( reply ) : null;
    }

    @Override
    public boolean isSuccess()
    {
        return mOperationResult != ARG_ERROR;
    }

    public boolean isBlocked()
    {
        return mOperationResult == ARG_BLOCK_SUCCESS;
    }

    @Override
    public CommandResult getCommandResult()
    {
        if( isSuccess() && operationResult() == ARG_BLOCK_SUCCESS )
        {
            return CommandResult.CAR_BLOCK;
        }
        else if( isSuccess() && operationResult() == ARG_UNBLOCK_SUCCESS )
        {
            return CommandResult.CAR_UNBLOCK;
        }
        else
        {
            // With no block or unblock outcome, the base mapping by result code applies: success,
            // not paired, no reply, or an exception for any other code.
            return super.getCommandResult();
        }
    }

    private short operationResult()
    {
        return mOperationResult;
    }


    private final static short ARG_ERROR = 0x00;
    private final static short ARG_BLOCK_SUCCESS = 0x01;
    private final static short ARG_UNBLOCK_SUCCESS = 0x02;

    private short mOperationResult = ARG_ERROR;
}
