package com.selmetec.dls.features.tellezo.model.wrappers;

import androidx.annotation.Keep;

import app.api.ErrorInfo;

/**
 * Two error levels: the error here, and a separate one inside result.
 */
@Keep
public class ResultVA<D> {

    @b.d.c.a0.b_2("error")
    public ErrorInfo error;

    @b.d.c.a0.b_2("result")
    public ResponseVA<D> result;
}
