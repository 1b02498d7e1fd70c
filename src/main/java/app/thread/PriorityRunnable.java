/*
 * Wraps a task so it runs at Android background thread priority.
 */
package app.thread;

import android.os.Process;

public final class PriorityRunnable implements Runnable {

    private final Runnable delegate;

    public PriorityRunnable(Runnable delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        // Lowers the calling thread's own priority, which stays lowered after delegate returns.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        delegate.run();
    }

}
