/*
 * Decodes a central lock event from the first payload byte, where 0 means locked and 1 means
 * unlocked, and maps it to a localized message.
 */
package com.alrorio.author.connect.core.events.igla.security;

import android.content.Context;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.core.events.AuthorEvent;
import com.alrorio.author.connect.core.events.AuthorEventCodes;

import java.util.Date;

public class EventIGLASecCentralLock extends AuthorEvent {

    private static final byte LOCKED = 0x00;
    private static final byte UNLOCKED = 0x01;

    public EventIGLASecCentralLock(Date date, byte[] data) {
        super(AuthorEventCodes.IGLA_SEC_CENTRAL_LOCK, date, data);
    }

    private boolean locked() {
        // Only 0 counts as locked. Throws if the payload is empty.
        return data[0] == LOCKED;
    }

    public boolean unlocked() {
        // Matches exactly 1, so a byte such as 2 is neither locked() nor unlocked().
        return data[0] == UNLOCKED;
    }

    @Override
    public String toString(Context context) {
        if (locked()) {
            return context.getString(R.string.event_igla_sec_central_lock_on);
        }
        // Any byte other than 0, including values other than 1, shows the unlocked text.
        return context.getString(R.string.event_igla_sec_central_lock_off);
    }

}
