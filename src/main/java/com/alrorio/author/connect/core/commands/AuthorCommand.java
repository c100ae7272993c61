/*
 * Base class for outgoing commands. Each subclass fixes its command code when it is constructed.
 * It then implements toByteArray by passing its argument bytes to the protected helper, which puts
 * the timestamp and the code byte in front of them. The code and timestamp never change and are
 * read through the DIForCommand accessors.
 */
package com.alrorio.author.connect.core.commands;

import com.alrorio.author.connect.core.DIForCommand;
import com.alrorio.author.connect.core.Unsigned;

import java.io.ByteArrayOutputStream;

import logging.ErrorLogger;

public abstract class AuthorCommand implements DIForCommand {
    /**
     * The code's value is written as the single command byte after the timestamp.
     */
    private final AuthorCommandCode code;
    private final long timestamp;

    private byte[] signCommand() {
        // Signing is not implemented; the signature is empty.
        return new byte[0];
    }

    @Override
    public AuthorCommandCode code() {
        return code;
    }

    @Override
    public long timestamp() {
        return timestamp;
    }

    /**
     * Serialization.
     * @param data data.
     * @param signed {@code true} if request must be signed.
     * @return packet data.
     */
    protected byte[] toByteArray(final byte[] data, boolean signed) {
        // The packet is the timestamp, then the code byte, then the data, then the signature when
        // signed is set; null data adds nothing. An exception stops the writing and is logged, and
        // the caller still gets the bytes written up to that point.
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            baos.write(Unsigned.convertUnsignedIntToByteArray(this.timestamp));
            baos.write(Unsigned.convertUnsignedByteToByteArray(this.code.getValue()));

            if (data != null) {
                baos.write(data);
            }

            if (signed) {
                baos.write(signCommand());
            }
        } catch (Exception e) {
            ErrorLogger.e(e);
        } finally {
            try {
                baos.close();
            } catch (Exception e2) {
                ErrorLogger.e(e2);
            }
        }

        return baos.toByteArray();
    }

    public abstract byte[] toByteArray();

    protected AuthorCommand(long timestamp, AuthorCommandCode code) {
        this.timestamp = timestamp;
        this.code = code;
    }
}
