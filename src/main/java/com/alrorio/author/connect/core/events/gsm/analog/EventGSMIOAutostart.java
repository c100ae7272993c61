/*
 * Describes an autostart event from the GSM unit's inputs as engine started or stopped, decided
 * only by whether the first payload byte is 1.
 */
package com.alrorio.author.connect.core.events.gsm.analog;

import android.content.Context;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.core.events.AuthorEvent;
import com.alrorio.author.connect.core.events.AuthorEventCodes;

import java.util.Date;

public class EventGSMIOAutostart extends AuthorEvent {

    private static final byte ENGINE_ON = 1;

    public EventGSMIOAutostart(final Date originTime, final byte[] data) {
        super(AuthorEventCodes.GSM_IO_AUTOSTART, originTime, data);
    }

    /**
     * Only toString uses this check. Any value but 1, for example 0 or 2, reads as stopped, and an
     * empty payload throws on the index.
     */
    private boolean engineStarted() {
        return data[0] == ENGINE_ON;
    }

    @Override
    public String toString(Context context) {
        return engineStarted()
                ? context.getString(R.string.event_gsm_io_engine_started)
                : context.getString(R.string.event_gsm_io_engine_stopped);
    }

}
