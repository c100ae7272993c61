/*
 * Describes a GSM input valet-button event as pressed or released, decided by whether the first
 * payload byte equals 1.
 */
package com.alrorio.author.connect.core.events.gsm.analog;

import android.content.Context;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.core.events.AuthorEvent;
import com.alrorio.author.connect.core.events.AuthorEventCodes;

import java.util.Date;

public class EventGSMIOValet extends AuthorEvent {

    private static final byte VALET_ON = 1;

    public EventGSMIOValet(final Date originTime, final byte[] data) {
        super(AuthorEventCodes.GSM_IO_VALET, originTime, data);
    }

    /**
     * Only the exact value 1 counts as pressed, and every other byte reads as released. An empty
     * payload throws ArrayIndexOutOfBoundsException.
     */
    public boolean isValetPressed() {
        return data[0] == VALET_ON;
    }

    @Override
    public String toString(Context context) {
        return isValetPressed()
                ? context.getString(R.string.event_gsm_io_valet_on)
                : context.getString(R.string.event_gsm_io_valet_off);
    }

}
