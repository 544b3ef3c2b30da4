/*
 * Generic envelope pairing a typed response with API error info.
 */
package com.selmetec.dls.features.homework.wrappers;

import androidx.annotation.Keep;

import app.api.ErrorInfo;

@Keep
public class HWResult<D> {

    public HWResponse<D> result;
    public ErrorInfo error;
}
