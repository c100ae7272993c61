/*
 * Reports a GSM system reset as one fixed localized message. The payload goes to the base event
 * but is never read here, so it has no effect on the text.
 */
package com.alrorio.author.connect.core.events.gsm;

import android.content.Context;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.core.events.AuthorEvent;
import com.alrorio.author.connect.core.events.AuthorEventCodes;

import java.util.Date;

public class EventGSMSystemReset extends AuthorEvent {

    public EventGSMSystemReset(final Date originTime, final byte[] data) {
        super(AuthorEventCodes.EV_GSM_SYSTEM_RESET, originTime, data);
    }

    @Override
    public String toString(Context context) {
        return context.getString(R.string.event_gsm_system_reset);
    }

}
