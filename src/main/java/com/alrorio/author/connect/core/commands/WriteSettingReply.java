/*
 * Parses the reply to a setting write as a fixed six-byte reply. A NAK becomes code 255 and a
 * wrong size gives null. Success means a code of zero.
 */
package com.alrorio.author.connect.core.commands;

import com.alrorio.author.connect.core.CommandResult;

public final class WriteSettingReply
        extends AuthorReply
{
    private final static int DATA_SIZE = 6;

    private WriteSettingReply( short replyCode )
    {
        super( replyCode );
    }

    public static WriteSettingReply fromData( byte[] data )
    {
        AuthorReplyParser parser =
                AuthorReplyParser.parseFixedReply( data, AuthorCommandCode.CC_WRITE_SETTINGS, DATA_SIZE );

        if( parser.isNak() )
        {
            return new WriteSettingReply( (short) 255 );
        }
        else if ( !parser.isValidSize() )
        {
            return null;
        }

        return new WriteSettingReply( parser.result() );
    }

    public boolean isSuccess()
    {
        // Only code 0 counts as success. A NAK's 255 and every other code read as failure.
        return result == ARG_SUCCESS;
    }

    @Override
    protected CommandResult getSpecificResult()
    {
        // This reply has no CommandResult mapping. isSuccess is its only way to read the outcome.
        throw new UnsupportedOperationException( "Not implemented by this kind of reply" );
    }

    private final static short ARG_SUCCESS = 0;
}
