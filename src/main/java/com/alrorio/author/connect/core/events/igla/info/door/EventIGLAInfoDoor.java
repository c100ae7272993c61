/*
 * Base for open/closed events on doors, hood and trunk: it reads the first payload byte as the
 * state and turns it into a localized message. Each subclass only supplies its event code and its
 * two string resources.
 */
package com.alrorio.author.connect.core.events.igla.info.door;

import android.content.Context;

import com.alrorio.author.connect.core.events.AuthorEvent;
import com.alrorio.author.connect.core.events.AuthorEventCodes;

import java.util.Date;

abstract class EventIGLAInfoDoor extends AuthorEvent {

    private static final byte DOOR_OPENED = 1;

    public EventIGLAInfoDoor(AuthorEventCodes code, Date date, byte[] data) {
        super(code, date, data);
    }

    public boolean isOpened() {
        // Only a first byte of exactly 1 counts as open, so 0 or any other value reads as closed.
        // An empty payload throws ArrayIndexOutOfBoundsException.
        return data[0] == 0x01;
    }

    @Override
    public String toString(Context context) {
        return context.getString(isOpened() ?
                getOpenedRes() :
                getClosedRes());
    }

    protected abstract int getOpenedRes();

    protected abstract int getClosedRes();

}
