/*
 * Turns an IGLA ignition info event into an ignition on or off message, decided by whether the
 * first payload byte equals 0x01.
 */
package com.alrorio.author.connect.core.events.igla.info;

import android.content.Context;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.core.events.AuthorEvent;
import com.alrorio.author.connect.core.events.AuthorEventCodes;

import java.util.Date;

public class EventIGLAInfoIgnition extends AuthorEvent {

    private static final byte IGNITION_ON = 0x01;

    public EventIGLAInfoIgnition(final Date originTime, final byte[] data) {
        super(AuthorEventCodes.IGLA_INFO_IGNITION, originTime, data);
    }

    /**
     * Only the exact value 0x01 means on, so 0x00, 0x02 or 0xFF all report off. An empty payload
     * throws ArrayIndexOutOfBoundsException.
     */
    public boolean isIgnitionOn() {
        return data[0] == IGNITION_ON;
    }

    @Override
    public String toString(Context context) {
        return context.getString(isIgnitionOn() ? R.string.event_igla_info_ignition_on : R.string.event_igla_info_ignition_off);
    }

}
