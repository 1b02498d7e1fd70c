package loading;

/**
 * Tells the task's progress listener how far its download is, unless its view wants another
 * image by now.
 */
public final class ProgressUpdate implements Runnable {

    private final LoadTask task;
    private final int current;
    private final int total;

    public ProgressUpdate(LoadTask task, int current, int total) {
        this.task = task;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        // A stale task's view has been reused for another image, so this download's progress would
        // show on the wrong image.
        if (!task.isStale()) {
            task.progressListener.onProgressUpdate(current, total);
        }
    }

}
