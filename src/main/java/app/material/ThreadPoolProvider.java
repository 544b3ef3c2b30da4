/*
 * Supplies the worker pool for MaterialCategoriesViewModel's lazy executor. The shared instance
 * builds a new fixed pool of four threads on each invoke, so each view model gets its own pool.
 */
package app.material;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ThreadPoolProvider extends Lambda<ExecutorService> implements Function0<ExecutorService> {
    public static final ThreadPoolProvider instance = new ThreadPoolProvider();

    public ThreadPoolProvider() {
        super(0);
    }

    public final ExecutorService invoke() {
        return Executors.newFixedThreadPool(4);
    }
}
