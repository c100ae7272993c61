/*
 * Builds the payload that writes one device setting. The payload is the setting id in unsigned-int
 * form, then the value length as one unsigned byte, then the value bytes. The result is framed by
 * AuthorCommand under CC_WRITE_SETTINGS.
 */
package com.alrorio.author.connect.core.commands;

import com.alrorio.author.connect.core.Unsigned;

import java.io.ByteArrayOutputStream;

import logging.ErrorLogger;

/**
 *  Команда записи настройки
 *
 *  Setting Id, length, contents
 */
public final class WriteSettingCommand
        extends AuthorCommand
{
    /**
     * value is kept by reference. Its length at serialisation time is what goes into the length
     * field.
     */
    public WriteSettingCommand( long tid, long settingId, byte[] value )
    {
        super( tid, AuthorCommandCode.CC_WRITE_SETTINGS );

        this.settingId = settingId;
        this.value = value;
    }

    @Override
    public byte[] toByteArray()
    {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try
        {
            baos.write( Unsigned.convertUnsignedIntToByteArray( settingId) );
            // The length is written as a single unsigned byte, so value lengths are meant to stay
            // within one byte's range.
            baos.write( Unsigned.convertUnsignedByteToByteArray(value.length) );
            baos.write( value );
        }
        catch( Exception e )
        {
            // If a write throws, the exception is logged and whatever was already written is still
            // framed and returned.
            ErrorLogger.e( e );
        }
        finally
        {
            try
            {
                baos.close();
            }
            catch( Exception e )
            {
                ErrorLogger.e( e );
            }
        }

        return super.toByteArray( baos.toByteArray(), false );
    }

    public final long settingId;
    private final byte[] value;
}
