package loader;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.thread.PriorityRunnable;

public final class ExecutorFactory {

    /**
     * A fixed pool of poolSize threads at the given Java priority, each running its tasks at
     * background priority. Processing type 2 runs the newest task first (last in, first out), so
     * the images just scrolled to load before older ones; any other type runs tasks in order.
     */
    public static Executor createExecutor(int poolSize, int priority, int type) {
        BlockingQueue<Runnable> queue = type == 2 ? new LinkedBlockingDeque<Runnable>() {
            @Override
            public boolean offer(Runnable task) {
                // ThreadPoolExecutor queues busy-time tasks through offer. Putting them at the
                // front makes the next take return the newest.
                return offerFirst(task);
            }
        } : new LinkedBlockingQueue<>();
        AtomicInteger threadNumber = new AtomicInteger();
        // With core and max size equal and an unbounded queue, there are never more than poolSize
        // threads. The keep-alive goes unused.
        return new ThreadPoolExecutor(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, queue, task -> {
            // Threads are numbered from 1 within each executor.
            Thread thread = new Thread(new PriorityRunnable(task), "image-loader-" + threadNumber.incrementAndGet());
            thread.setPriority(priority);
            return thread;
        });
    }

}
