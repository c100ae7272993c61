/*
 * Reports a GSM jamming detection as one fixed localized message. The payload is passed to the
 * base event but never read here, so its bytes cannot change the text.
 */
package com.alrorio.author.connect.core.events.gsm;

import android.content.Context;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.core.events.AuthorEvent;
import com.alrorio.author.connect.core.events.AuthorEventCodes;

import java.util.Date;

public class EventGSMJammingDetection extends AuthorEvent {

    public EventGSMJammingDetection(final Date originTime, final byte[] data) {
        super(AuthorEventCodes.EV_GSM_JAMMING, originTime, data);
    }

    @Override
    public String toString(Context context) {
        return context.getString(R.string.event_gsm_jamming);
    }

}
