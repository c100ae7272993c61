/*
 * Models one event record that Gson reads from JSON and that can be written to and read back from
 * a Parcel. The payload can arrive under either the "datal" or the "data" key. data() decodes
 * whichever is present from Base64, preferring "datal", and writeToParcel keeps only that chosen
 * string, so a parcelled copy has both payload fields equal. The date accessors hand the raw time
 * and created values to DateTimeUtils.
 */
package com.alrorio.author.connect.core.rest;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.alrorio.author.connect.core.DateTimeUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Event implements Parcelable {
    @SerializedName("id")
    private final long id;

    @SerializedName("time")
    private final long time;

    @SerializedName("code")
    private final short code;

    @SerializedName("datal")
    private final String dataLegacyFormat;

    @SerializedName("data")
    private final String dataNewFormat;

    @SerializedName("created")
    private final String created;

    @SerializedName("is_alarm")
    private final String isAlarm;

    /**
     * Both payload fields get the same string, so data() and getDataString agree for events built
     * here.
     */
    public Event(long id, long time, short code, String data, String created, String isAlarm) {
        this.id = id;
        this.time = time;
        this.code = code;
        this.dataLegacyFormat = data;
        this.dataNewFormat = data;
        this.created = created;
        this.isAlarm = isAlarm;
    }

    /**
     * This variant takes no id, so the id is fixed to 0.
     */
    public Event(long time, short code, String data, String created, String isAlarm) {
        this.id = 0;
        this.time = time;
        this.code = code;
        this.dataLegacyFormat = data;
        this.dataNewFormat = data;
        this.created = created;
        this.isAlarm = isAlarm;
    }

    /**
     * Returns only the "datal" value, with no fallback to "data", so it can be null while data()
     * still finds a payload.
     */
    public String getDataString() {
        return dataLegacyFormat;
    }

    public short code() {
        return code;
    }

    public long timestamp() {
        return time;
    }

    public long getId() {
        return id;
    }

    public byte[] data() {
        // The legacy field wins when both are set; for example, JSON holding only "data" decodes
        // that string instead.
        String encodedData = dataLegacyFormat != null ? dataLegacyFormat : dataNewFormat;
        return Base64.decode(encodedData, Base64.NO_WRAP);
    }

    public Date date() {
        return DateTimeUtils.dateFromAtlasTimestamp(this.time);
    }

    public Date created() {
        Date creation = DateTimeUtils.getRawResponseDate(this.created);
        // Only a parsed date is shifted to local time; otherwise callers get null.
        if (creation != null) {
            return DateTimeUtils.correctDateTimeToLocalString(creation);
        }
        return null;
    }

    public String getCreated() {
        return created;
    }

    public boolean isAlarm() {
        // The match is exact and case-sensitive: "yes" gives true, while "Yes", any other text or
        // a missing value gives false.
        return isAlarm != null && isAlarm.equals("yes");
    }

    public String getAlarm() {
        return isAlarm;
    }

    protected Event(Parcel in) {
        // Reads must follow the write order in writeToParcel exactly: id, time, code, payload,
        // created, alarm.
        id = in.readLong();
        time = in.readLong();
        code = (short) in.readInt();
        dataLegacyFormat = in.readString();
        dataNewFormat = dataLegacyFormat;
        created = in.readString();
        isAlarm = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeLong(time);
        // The short is widened to an int here and narrowed back in the Parcel constructor.
        parcel.writeInt(code);
        if (dataLegacyFormat != null) {
            parcel.writeString(dataLegacyFormat);
        } else {
            parcel.writeString(dataNewFormat);
        }
        parcel.writeString(created);
        parcel.writeString(isAlarm);
    }

    public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
}
