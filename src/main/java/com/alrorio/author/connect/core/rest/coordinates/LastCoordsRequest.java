/*
 * JSON body asking for the last coordinates. It carries the login and password and fixes the type
 * to "getLastCoords".
 */
package com.alrorio.author.connect.core.rest.coordinates;

import com.google.gson.annotations.SerializedName;

public class LastCoordsRequest {
    @SerializedName("type")
    private final String mType;

    @SerializedName("login")
    private final String mLogin;

    @SerializedName("password")
    private final String mPassword;

    public LastCoordsRequest(String login, String password) {
        mLogin = login;
        this.mPassword = password;
        this.mType = "getLastCoords";
    }
}
