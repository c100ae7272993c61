/*
 * Describes a GSM input ignition event as on or off, decided by whether the first payload byte
 * equals 1.
 */
package com.alrorio.author.connect.core.events.gsm.analog;

import android.content.Context;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.core.events.AuthorEvent;
import com.alrorio.author.connect.core.events.AuthorEventCodes;

import java.util.Date;

public class EventGSMIOIgnition extends AuthorEvent {

    private static final byte IGNITION_ON = 1;

    public EventGSMIOIgnition(final Date originTime, final byte[] data) {
        super(AuthorEventCodes.GSM_IO_IGNITION, originTime, data);
    }

    /**
     * This is public for callers that need the state itself. Only the exact value 1 means on, so
     * 0, 2 or 0xFF all report ignition off.
     */
    public boolean isIgnitionOn() {
        return data[0] == IGNITION_ON;
    }

    @Override
    public String toString(Context context) {
        return isIgnitionOn()
                ? context.getString(R.string.event_gsm_io_ignition_on)
                : context.getString(R.string.event_gsm_io_ignition_off);
    }

}
