package com.selmetec.dls.features.homework.wrappers;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The homework service's answer: either an error flag with its message, or the response data.
 */
@Keep
public class HWResponse<D> {

    @SerializedName("greska")
    public boolean greska;

    @SerializedName("poruka")
    public String poruka;

    @SerializedName("response")
    public D response;
}
