/*
 * JSON body for an authentication call. The login and password pass through unchanged, and the
 * type is always "auth".
 */
package com.alrorio.author.connect.core.rest;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    @SerializedName("type")
    private final String mType;

    @SerializedName("login")
    private final String mLogin;

    @SerializedName("password")
    private final String mPassword;

    public LoginRequest(String login, String password) {
        mLogin = login;
        this.mPassword = password;
        this.mType = "auth";
    }
}
