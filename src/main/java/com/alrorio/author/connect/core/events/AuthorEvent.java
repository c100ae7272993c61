/*
 * Represents one event as a numeric code, the time it occurred and its payload bytes, plus an id,
 * a creation date and an alarm flag that only setters fill, so they stay 0, null and false until
 * set. type() turns the flag into an EventType constant, and toString renders code and payload as
 * hex through a string resource.
 */
package com.alrorio.author.connect.core.events;

import android.content.Context;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.core.BinUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

public class AuthorEvent {
    private final short code;

    private Date created;

    private final Date time;

    private long id;
    private boolean isAlarm;
    /**
     * Both constructors store the array as passed, without a copy, so later changes to the
     * caller's array show here.
     */
    public byte[] data;

    public AuthorEvent(AuthorEventCodes eventCode, Date time, byte[] data) {
        this.code = eventCode.getCode();
        this.time = time;
        this.data = data;
    }


    public AuthorEvent(short eventCode, Date time, byte[] data) {
        this.code = eventCode;
        this.time = time;
        this.data = data;
    }

    public short code() {
        return code;
    }

    public Date created() {
        return created;
    }

    public byte[] data() {
        return data;
    }

    public long getId() {
        return id;
    }

    public boolean isAlarm() {
        return isAlarm;
    }

    public void setAlarm(boolean alarm) {
        isAlarm = alarm;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Date time() {
        return time;
    }

    public String toString(Context context) {
        // The short code prints as at least two hex digits: 5 gives 05 and -1 gives ffff.
        return context.getString(R.string.event_base_string, String.format("%02x", code), BinUtils.byteArrayToHexString(data));
    }

    @EventType
    public int type() {
        // Only INFO or ALARM can come out; WARN is never returned here.
        if(isAlarm) {
            return EventType.ALARM;
        }
        return EventType.INFO;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface EventType {
        int INFO = 0;
        int WARN = 1;
        int ALARM = 2;
    }
}
