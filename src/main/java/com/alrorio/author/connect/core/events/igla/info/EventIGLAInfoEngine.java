/*
 * Turns an IGLA engine info event into an engine on or off message, decided by whether the first
 * payload byte is 0x01.
 */
package com.alrorio.author.connect.core.events.igla.info;

import android.content.Context;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.core.events.AuthorEvent;
import com.alrorio.author.connect.core.events.AuthorEventCodes;

import java.util.Date;

public class EventIGLAInfoEngine extends AuthorEvent {

    private static final byte ENGINE_ON = 0x01;

    public EventIGLAInfoEngine(final Date originTime, final byte[] data) {
        super(AuthorEventCodes.IGLA_INFO_ENGINE, originTime, data);
    }

    /**
     * This is public for callers that need the state. Any value other than 0x01 means off, and an
     * empty payload throws on the index.
     */
    public boolean isEngineStarted() {
        return data[0] == ENGINE_ON;
    }

    @Override
    public String toString(Context context) {
        return context.getString(isEngineStarted() ? R.string.event_igla_info_engine_on : R.string.event_igla_info_engine_off);
    }

}
