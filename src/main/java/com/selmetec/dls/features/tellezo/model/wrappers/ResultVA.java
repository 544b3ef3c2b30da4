/*
 * Gson-mapped envelope pairing an ErrorInfo with a nested ResponseVA, so errors can appear at two
 * levels.
 */
package com.selmetec.dls.features.tellezo.model.wrappers;

import androidx.annotation.Keep;

import app.api.ErrorInfo;

@Keep
public class ResultVA<D> {

    @com.google.gson.annotations.SerializedName("error")
    public ErrorInfo error;

    @com.google.gson.annotations.SerializedName("result")
    public ResponseVA<D> result;
}
