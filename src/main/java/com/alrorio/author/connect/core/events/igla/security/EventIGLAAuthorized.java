/*
 * Decodes an authorization event whose first payload byte is a bit set. Bit 0x01 marks PIN
 * authorization and 0x02 says the PIN bit is current. Bit 0x04 marks tag authorization and 0x08
 * says the tag bit is current. toString first checks overall authorization, then picks a message
 * by which methods are current.
 */
package com.alrorio.author.connect.core.events.igla.security;

import android.content.Context;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.core.events.AuthorEvent;
import com.alrorio.author.connect.core.events.AuthorEventCodes;

import java.util.Date;

public class EventIGLAAuthorized extends AuthorEvent {

    public EventIGLAAuthorized(Date date, byte[] data) {
        super(AuthorEventCodes.IGLA_SEC_AUTHORIZED, date, data);
    }

    /**
     * A method counts only when both its flag and its "actual" flag are set. For example, 0x01
     * alone gives false, while 0x0C (tag plus tag actual) gives true.
     */
    public boolean isAuthorized() {
        return (isAuthorizedByTagActual() && isAuthorizedByTag())
                || (isAuthorizedByPINActual() && isAuthorizedByPIN());
    }

    public boolean isAuthorizedByPIN() {
        // Masking widens the signed byte to an int. The result is either 0 or the bit itself, so
        // the > 0 test holds even when the byte is negative.
        return (data[0] & 0x01) > 0;
    }

    public boolean isAuthorizedByPINActual() {
        return (data[0] & 0x02) > 0;
    }

    public boolean isAuthorizedByTag() {
        return (data[0] & 0x04) > 0;
    }

    public boolean isAuthorizedByTagActual() {
        return (data[0] & 0x08) > 0;
    }

    @Override
    public String toString(Context context) {
        // Any byte where no method has both of its bits set ends here. For example, 0x00, 0x05 or
        // 0x0A all show the "off" message.
        if (!isAuthorized()) {
            return context.getString(R.string.event_igla_sec_auth_off);
        } else if (isAuthorizedByTagActual() && isAuthorizedByPINActual()) {
            if (isAuthorizedByTag() && isAuthorizedByPIN()) {
                return context.getString(R.string.event_igla_sec_auth_on_pin_tag);
            } else if (isAuthorizedByTag() && !isAuthorizedByPIN()) {
                return context.getString(R.string.event_igla_sec_auth_on_tag_not_pin);
            } else if (!isAuthorizedByTag() && isAuthorizedByPIN()) {
                return context.getString(R.string.event_igla_sec_auth_on_pin_not_tag);
            } else {
                return context.getString(R.string.event_igla_sec_auth_off);
            }
        } else if (isAuthorizedByTagActual()) {
            // Example: 0x0C means tag actual without PIN actual, so this branch returns the "on by
            // tag" message.
            if (isAuthorizedByTag()) {
                return context.getString(R.string.event_igla_sec_auth_on_tag);
            } else {
                return context.getString(R.string.event_igla_sec_auth_clear_tag);
            }
        } else if (isAuthorizedByPINActual()) {
            // Example: 0x03 means PIN actual without tag actual, so this branch returns the "on by
            // PIN" message.
            if (isAuthorizedByPIN()) {
                return context.getString(R.string.event_igla_sec_auth_on_pin);
            } else {
                return context.getString(R.string.event_igla_sec_auth_clear_pin);
            }
        }
        return context.getString(R.string.event_igla_sec_auth_unknown);
    }

}
