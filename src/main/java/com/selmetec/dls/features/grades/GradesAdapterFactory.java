/*
 * Stateless factory whose single INSTANCE is passed to kotlin lazy; each invoke returns a new
 * GradesAdapter.
 */
package com.selmetec.dls.features.grades;

import app.grades.model.GradesAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GradesAdapterFactory extends Lambda<GradesAdapter> implements Function0<GradesAdapter> {

    public static final GradesAdapterFactory INSTANCE = new GradesAdapterFactory();

    @Override
    public GradesAdapter invoke() {
        return new GradesAdapter();
    }

    /**
     * Arity 0 matches invoke taking no arguments.
     */
    public GradesAdapterFactory() { super(0); }
}
