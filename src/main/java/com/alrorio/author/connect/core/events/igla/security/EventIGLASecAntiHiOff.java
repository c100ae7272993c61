/*
 * Event for anti-hijack being switched off. Its message is fixed and it never reads the payload.
 */
package com.alrorio.author.connect.core.events.igla.security;

import android.content.Context;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.core.events.AuthorEvent;
import com.alrorio.author.connect.core.events.AuthorEventCodes;

import java.util.Date;

public class EventIGLASecAntiHiOff extends AuthorEvent {

    public EventIGLASecAntiHiOff(Date date, byte[] data) {
        super(AuthorEventCodes.IGLA_SEC_ANTIHIJACK_OFF, date, data);
    }

    @Override
    public String toString(Context context) {
        return context.getString(R.string.event_igla_security_anti_car_jacking_off);
    }

}
