/*
 * Decodes a bit-packed analog input event into per-port states for display and on/off checks.
 * getUpdatesArray splits the payload's bit string into eight port values and eight update flags,
 * stored in valueArray and updatesArray, and getUpdateNumbers then lists the indexes of flagged
 * ports. isTurnOn and toString each rerun this parse before reading the arrays, so they rely on
 * that call order. wasDataUpdates scans the flag bits directly instead.
 */
package com.alrorio.author.connect.core.events;

import android.content.Context;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.core.BinUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EventCompassAnalogInput extends AuthorEvent {

    /**
     * Reused result list: each getUpdateNumbers call clears and refills it, so a list returned
     * earlier changes on the next call.
     */
    private final List<Integer> updatesNumArray = new ArrayList<>();
    /**
     * Both arrays are overwritten by each getUpdatesArray call.
     */
    private int[] updatesArray = new int[8];
    private int[] valueArray = new int[8];

    EventCompassAnalogInput(Date date, byte[] data) {
        super(AuthorEventCodes.ANALOG_INPUT, date, data);
    }

    private List<Integer> getUpdateNumbers() {
        updatesNumArray.clear();
        for (int i = 0; i < updatesArray.length; i++) {
            if (updatesArray[i] == 1)
                updatesNumArray.add(i);
        }
        return updatesNumArray;
    }

    // The first 8 bits hold the port values, the following bits the update flags.
    private boolean getUpdatesArray(byte[] data) {
        String bitString = BinUtils.byteArrayToBitString(data);

        char[] bits = bitString.toCharArray();
        boolean isFilled = false;
        int[] ustate = new int[8];
        int[] pstate = new int[8];
        int u = 0;
        int p = 0;
        // Bits with j below 8 go to the port values. From bit 8 on, bits fill the flags and the
        // index wraps after eight, so in a payload longer than two bytes later flag bits overwrite
        // earlier ones. isFilled stays false for an empty bit string.
        for (int j = 0; j < bits.length; j++) {
            if(j <= 8 && j != 8)
            {
                if(j < 8) {
                    pstate[p] = Integer.parseInt(String.valueOf(bits[j]));
                    p++;
                    isFilled = true;
                }
            }
            else {
                if(u == 8)
                    u = 0;
                ustate[u] = Integer.parseInt(String.valueOf(bits[j]));
                u++;
                if(u == 16)
                    u = 0;
            }
        }
        updatesArray = sort(ustate);
        valueArray = sort(pstate);
        return isFilled;
    }

    // Returns the input array; the reversed copy is discarded.
    private int[] sort(int[] arr) {
        int[] res = new int[8];

        int zero = 0;
        int len = arr.length;
        for (int i = 0; i < len; i++) {
            res[len - zero - 1] = arr[i];
            zero++;
        }

        return arr;
    }

    /**
     * True when any port flagged as updated has a nonzero value. For example, the bit string
     * 0010000000100000 flags port index 2 and sets its value to 1, so the result is true.
     */
    public Boolean isTurnOn() {
        Boolean result = false;
        if (getUpdatesArray(data)) {
            List<Integer> numbers = getUpdateNumbers();
            if ((numbers != null) && (numbers.size() > 0)) {
                for (Integer number : numbers) {
                    int value = valueArray[number];
                    boolean isOn = value != 0;
                    if (isOn) {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

    @Override
    public String toString(Context context) {
        StringBuilder res = new StringBuilder(context.getString(R.string.events_compass_port));
        String numberText = context.getString(R.string.number_sign);
        res.append(" ");

        if (getUpdatesArray(data)) {
            List<Integer> numbers = getUpdateNumbers();
            if ((numbers != null) && (numbers.size() > 0)) {
                String valueNumbers;
                String state;
                // Ports are printed 1-based: flag index 2 appears as the number sign, 3, a space,
                // then the on or off text, with no separator between ports.
                for (Integer number : numbers) {
                    int value = valueArray[number];
                    if (value == 0) state = context.getString(R.string.events_compass_off);
                    else state = context.getString(R.string.events_compass_on);

                    valueNumbers = numberText + (number + 1) + " " + state;
                    res.append(valueNumbers);
                }
            }
        }

        return res.toString();
    }

    /**
     * True if any bit from index 8 onward is 1, however many bytes follow. It neither parses nor
     * touches the stored arrays.
     */
    public boolean wasDataUpdates() {
        String bitString = BinUtils.byteArrayToBitString(data);

        char[] bits = bitString.toCharArray();
        for (int j = 0; j < bits.length; j++) {
            if((j > 8 || j == 8))
            {
                int val = Integer.parseInt(String.valueOf(bits[j]));
                if(val == 1)
                    return true;
            }
        }
        return false;
    }
}
