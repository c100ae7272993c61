/*
 * Event holding one odometer value, parsed in the constructor from the first four bytes of the
 * payload.
 */
package com.alrorio.author.connect.core.events;

import android.content.Context;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.core.Unsigned;

import java.util.Date;
import java.util.Locale;

/**
 * Odometer reading, an unsigned 32-bit little-endian number of kilometres.
 */
public class EventMileage extends AuthorEvent {

    /**
     * Set once from the payload; getMileage and toString both read it.
     */
    private final int mileage;

    EventMileage(Date date, byte[] data) {
        super(AuthorEventCodes.SENSOR_MILEAGE, date, data);

        // Throws on a payload shorter than 4 bytes, since this code has no size-table entry.
        mileage = (int) Unsigned.uintFromBytes(data, 0);
    }

    public int getMileage() {
        return mileage;
    }

    @Override
    public String toString(Context context) {
        // The number is formatted with the device's default locale and inserted into the
        // event_mileage string.
        return context.getString(R.string.event_mileage, String.format(Locale.getDefault(), "%d", mileage));
    }
}
