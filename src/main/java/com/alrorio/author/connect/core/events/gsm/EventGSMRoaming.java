/*
 * Turns a GSM roaming event into an on or off message, decided by whether the first payload byte
 * equals 0x01.
 */
package com.alrorio.author.connect.core.events.gsm;

import android.content.Context;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.core.events.AuthorEvent;
import com.alrorio.author.connect.core.events.AuthorEventCodes;

import java.util.Date;

public class EventGSMRoaming extends AuthorEvent {

    private static final byte ROAMING_ON = 0x01;

    public EventGSMRoaming(final Date originTime, final byte[] data) {
        super(AuthorEventCodes.EV_GSM_ROAMING, originTime, data);
    }

    /**
     * This is public, so callers can read the state without the text. Any byte other than 0x01,
     * including 0x00 or 0x02, counts as roaming off.
     */
    public boolean roamingEnabled() {
        return data[0] == ROAMING_ON;
    }

    @Override
    public String toString(Context context) {
        if (roamingEnabled()) {
            return context.getString(R.string.event_gsm_roaming_on);
        } else {
            return context.getString(R.string.event_gsm_roaming_off);
        }
    }

}
