/*
 * JSON body that sends raw command bytes together with credentials and a timeout. The bytes are
 * Base64-encoded once, in the constructor, and kept as text.
 */
package com.alrorio.author.connect.core.rest;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

public class SendCommandRequest {
    @SerializedName("login")
    private final String mLogin;

    @SerializedName("password")
    private final String mPassword;

    @SerializedName("timeout")
    private final int mTimeout;

    @SerializedName("data")
    private final String mDataString;

    public SendCommandRequest(String login, String password, int timeout, byte[] data) {
        mLogin = login;
        mPassword = password;
        mTimeout = timeout;
        // NO_WRAP keeps the encoded payload on a single line with no line breaks.
        mDataString = Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public String getDataString() {
        return mDataString;
    }
}
