/*
 * Kotlin zero-argument function object whose shared INSTANCE builds a new
 * RemainingObligationsAdapter, backed by a fresh empty list, each time invoke is called.
 */
package app.obligation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdapterInitializer extends Lambda<RemainingObligationsAdapter> implements Function0<RemainingObligationsAdapter> {
    public static final AdapterInitializer INSTANCE = new AdapterInitializer();

    public AdapterInitializer() {
        super(0);
    }

    @Override
    public final RemainingObligationsAdapter invoke() {
        return new RemainingObligationsAdapter(null, 1);
    }
}
