package app.material;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolProvider extends j.l.c.h_2 implements j.l.b.a<ExecutorService> {
    public static final ThreadPoolProvider INSTANCE = new ThreadPoolProvider();

    @Override
    public ExecutorService a() {
        // Four worker threads. Extra tasks wait in an unbounded queue.
        return Executors.newFixedThreadPool(4);
    }

    public ThreadPoolProvider() {
        super(0);
    }
}
