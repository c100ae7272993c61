/*
 * Gson target for a login reply; only its "result" status is read.
 */
package com.alrorio.author.connect.core.rest;

import com.google.gson.annotations.SerializedName;

public class LoginResponse implements RestResponse {

    @SerializedName("result")
    private RestResult mResult;

    @Override
    public RestResult getResult() {
        return mResult;
    }
}
