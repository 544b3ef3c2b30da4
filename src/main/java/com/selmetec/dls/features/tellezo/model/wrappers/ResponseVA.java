/*
 * Gson-mapped wrapper whose payload sits in response. A non-null error string marks failure, and
 * error() returns an empty string otherwise.
 */
package com.selmetec.dls.features.tellezo.model.wrappers;

import androidx.annotation.Keep;

@Keep
public class ResponseVA<D> {

    @com.google.gson.annotations.SerializedName("error")
    private String error;

    @com.google.gson.annotations.SerializedName("response")
    public D response;

    public boolean isError() {
        return error != null;
    }

    public String error() {
        return isError() ? error : "";
    }
}
