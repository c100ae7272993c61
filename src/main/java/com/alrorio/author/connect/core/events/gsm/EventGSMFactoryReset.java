/*
 * Turns a GSM factory-reset event into a localized message chosen by the first payload byte. A
 * value of 0x00 gives the hardware text, 0x01 gives the USB text, and any other value gives the
 * app text.
 */
package com.alrorio.author.connect.core.events.gsm;

import android.content.Context;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.core.events.AuthorEvent;
import com.alrorio.author.connect.core.events.AuthorEventCodes;

import java.util.Date;

public class EventGSMFactoryReset extends AuthorEvent {

    private static final byte RESET_HARDWARE = 0x00;
    private static final byte RESET_USB = 0x01;

    public EventGSMFactoryReset(final Date originTime, final byte[] data) {
        super(AuthorEventCodes.EV_GSM_FACTORY_RESET, originTime, data);
    }

    /**
     * Reads only the first byte, so an empty payload throws ArrayIndexOutOfBoundsException here.
     */
    private boolean isHardwareReset() {
        return data[0] == RESET_HARDWARE;
    }

    private boolean isUSBReset() {
        return data[0] == RESET_USB;
    }

    @Override
    public String toString(Context context) {
        if (isHardwareReset()) {
            return context.getString(R.string.event_gsm_factory_reset_hardware);
        } else if (isUSBReset()) {
            return context.getString(R.string.event_gsm_factory_reset_usb);
        } else {
            // This is the fallback for every byte other than the two constants, such as 0x02 or
            // 0xFF, so each payload value gets some message.
            return context.getString(R.string.event_gsm_factory_reset_app);
        }
    }

}
