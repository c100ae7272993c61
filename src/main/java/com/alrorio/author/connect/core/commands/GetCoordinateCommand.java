/*
 * Builds location requests without the base helper. GPS and LBS requests go out under the old
 * location code with a selector byte, instead of under their own wider values.
 */
package com.alrorio.author.connect.core.commands;

import com.alrorio.author.connect.core.Unsigned;

import java.io.ByteArrayOutputStream;

import logging.ErrorLogger;

public final class GetCoordinateCommand extends AuthorCommand {
    @Override
    public byte[] toByteArray() {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            baos.write(Unsigned.convertUnsignedIntToByteArray(timestamp()));
            // After the timestamp, OLD sends 0x10, GPS sends 0x10 then 0x10, and LBS sends 0x10
            // then 0x11; the selector is the first entry of each code's response list.
            switch (code()) {
                case CC_GET_COORDINATES_GPS:
                case CC_GET_COORDINATES_LBS:
                    // [CC_GET_COORDINATES_GPS] gets rewritten with [CC_GET_COORDINATES_OLD]
                    baos.write(Unsigned.convertUnsignedByteToByteArray(AuthorCommandCode.CC_GET_COORDINATES_OLD.getValue()));

                    // Treat first response command code as an argument
                    baos.write(Unsigned.convertUnsignedByteToByteArray(code().getResponse().get(0)));
                    break;

                case CC_GET_COORDINATES_OLD:
                    baos.write(Unsigned.convertUnsignedByteToByteArray(code().getValue()));
                    break;

                // Any other code is logged and still sent as its own value, with no selector.
                default:
                    // Irregular command code, log it
                    ErrorLogger.d("Wrong CAN command for location request: %s", code().name());
                    baos.write(Unsigned.convertUnsignedByteToByteArray(code().getValue()));
                    break;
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

    public GetCoordinateCommand(long timestamp, AuthorCommandCode code) {
        super(timestamp, code);
    }
}
