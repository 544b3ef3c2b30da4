/*
 * Supplies adapterLazy in BorrowedBooksActivity through one shared function object whose invoke
 * builds a new BorrowedBooksAdapter on each call.
 */
package com.selmetec.dls.features.borrowedbooks;

import app.loan.BorrowedBooksAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BorrowedBooksAdapterProvider extends Lambda<BorrowedBooksAdapter> implements Function0<BorrowedBooksAdapter> {


    public static final BorrowedBooksAdapterProvider INSTANCE = new BorrowedBooksAdapterProvider();

    public BorrowedBooksAdapterProvider() {
        // The 0 is the function's arity, matching Function0.
        super(0);
    }

    @Override
    public BorrowedBooksAdapter invoke() {
        return new BorrowedBooksAdapter(null, 1);
    }
}
