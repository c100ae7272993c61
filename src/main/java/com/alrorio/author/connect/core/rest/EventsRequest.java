/*
 * Holds the JSON body for a "getEvents" query. It carries the credentials and a time window, and
 * DateTimeUtils turns both bounds into request strings when the object is built.
 */
package com.alrorio.author.connect.core.rest;

import com.alrorio.author.connect.core.DateTimeUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class EventsRequest {

    @SerializedName("type")
    private final String mType;

    @SerializedName("login")
    private final String mLogin;

    @SerializedName("password")
    private final String mPassword;

    @SerializedName("from")
    private final String mTimeFrom;

    @SerializedName("to")
    private final String mTimeTo;

    public EventsRequest(String login, String password, Date from, Date until) {
        mLogin = login;
        mPassword = password;
        // The type is fixed, so every instance asks for events and nothing else.
        mType = "getEvents";
        mTimeFrom = DateTimeUtils.dateTimeToRequestString(from);
        mTimeTo = DateTimeUtils.dateTimeToRequestString(until);
    }
}
