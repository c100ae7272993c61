/*
 * Decodes a phone tag event from the first payload byte, telling whether a phone was added or
 * removed, and shows the matching localized message.
 */
package com.alrorio.author.connect.core.events.igla.security;

import android.content.Context;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.core.events.AuthorEvent;
import com.alrorio.author.connect.core.events.AuthorEventCodes;

import java.util.Date;

public class EventIGLASecPhone extends AuthorEvent {

    private static final byte PHONE_ADD = 0x01;

    public EventIGLASecPhone(Date date, byte[] data) {
        super(AuthorEventCodes.IGLA_SEC_PHONE_TAG, date, data);
    }

    public boolean isPhoneAdded() {
        // Only a byte of exactly 1 means added. Throws if the payload is empty.
        return data[0] == PHONE_ADD;
    }

    @Override
    public String toString(Context context) {
        if (isPhoneAdded()) {
            return context.getString(R.string.event_igla_sec_phone_add);
        }
        // Every value other than 1, such as 0 or 2, is shown as a removal.
        return context.getString(R.string.event_igla_sec_phone_remove);
    }

}
