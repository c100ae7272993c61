/*
 * Gson target for an events reply, holding a result status and the event list read as Event
 * objects; either field stays null when the reply omits it.
 */
package com.alrorio.author.connect.core.rest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventsResponse implements RestResponse {
    @SerializedName("result")
    private RestResult result;

    @SerializedName("events")
    private List<Event> events;

    @Override
    public RestResult getResult() {
        return result;
    }

    public List<Event> getEvents() {
        return events;
    }
}
