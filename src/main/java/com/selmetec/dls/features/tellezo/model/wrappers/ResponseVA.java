package com.selmetec.dls.features.tellezo.model.wrappers;

import androidx.annotation.Keep;

@Keep
public class ResponseVA<D> {

    @b.d.c.a0.b_2("error")
    private String error;

    @b.d.c.a0.b_2("response")
    public D response;

    public boolean isError() {
        return error != null;
    }

    /**
     * Returns an empty string rather than null when no error was sent.
     */
    public String error() {
        return isError() ? error : "";
    }
}
