/*
 * Wraps a fuel-level event whose first payload byte is shown as a percentage.
 */
package com.alrorio.author.connect.core.events;

import android.content.Context;

import com.alrorio.author.connect.R;

import java.util.Date;
import java.util.Locale;

public class EventFuelLevel extends AuthorEvent {

    private final byte fuel;

    EventFuelLevel(Date date, byte[] data) {
        super(AuthorEventCodes.SENSOR_FUEL_LEVEL, date, data);

        // Reads data[0] at construction, so an empty payload throws here.
        fuel = data[0];
    }

    public byte fuel() {
        return fuel;
    }

    @Override
    public String toString(Context context) {

        // The %% yields a literal percent sign after the number, so 42 gives 42%.
        return context.getString(R.string.event_fuel_level, String.format(Locale.getDefault(), "%d%%", fuel));
    }
}
