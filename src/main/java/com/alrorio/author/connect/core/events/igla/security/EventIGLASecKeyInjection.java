/*
 * Event for a new key injection. Its message is fixed and it never reads the payload.
 */
package com.alrorio.author.connect.core.events.igla.security;

import android.content.Context;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.core.events.AuthorEvent;
import com.alrorio.author.connect.core.events.AuthorEventCodes;

import java.util.Date;

public class EventIGLASecKeyInjection extends AuthorEvent {

    public EventIGLASecKeyInjection(Date date, byte[] data) {
        super(AuthorEventCodes.IGLA_SEC_NEW_KEY_INJECTION, date, data);
    }

    @Override
    public String toString(Context context) {
        return context.getString(R.string.event_igla_sec_key_injection);
    }

}
