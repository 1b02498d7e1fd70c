/*
 * Copies an input stream into a buffered output in 32 KiB chunks, calling shouldAbort before the
 * first read and after each chunk. shouldAbort treats the signal as a LoadTask and posts progress
 * while the task is still wanted. It asks for a stop only when a cancelled or stale task is under
 * 75% done. Neither stream is closed here.
 */
package app.imaging;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import loading.LoadTask;
import loading.ProgressUpdate;

public final class StreamCopier {

    public interface CancelSignal {
    }

    public static boolean copy(InputStream inputStream, BufferedOutputStream outputStream, CancelSignal signal) throws IOException {
        int totalBytes = inputStream.available();
        // available() gives only an estimate; when it reports nothing, progress is measured
        // against 512000 bytes.
        if (totalBytes <= 0)
            totalBytes = 500 * 1024;
        byte[] buffer = new byte[32 * 1024];
        int readBytes;
        int totalReadBytes = 0;
        if (shouldAbort(signal, totalReadBytes, totalBytes))
            return false;
        while ((readBytes = inputStream.read(buffer, 0, buffer.length)) != -1) {
            outputStream.write(buffer, 0, readBytes);
            totalReadBytes += readBytes;
            // On abort this returns false without flushing, so bytes still buffered are not pushed
            // to the output.
            if (shouldAbort(signal, totalReadBytes, totalBytes))
                return false;
        }
        outputStream.flush();
        return true;
    }

    public static boolean shouldAbort(CancelSignal signal, int progress, int total) {
        if (signal == null)
            return false;
        // Any non-null signal must be a LoadTask, or this cast throws ClassCastException.
        LoadTask task = (LoadTask) signal;
        boolean keepLoading;
        if (task.uninterruptible) {
            keepLoading = true;
        } else if (!task.isCancelled() && !task.isStale()) {
            // report progress only while the task is still wanted
            if (task.progressListener != null) {
                LoadTask.runTask(new ProgressUpdate(task, progress, total), false, task.callbackHandler, task.taskEngine);
            }
            keepLoading = true;
        } else {
            keepLoading = false;
        }
        // An uninterruptible or still-wanted task never aborts. A cancelled or stale one stops
        // only below 75%: with total 512000 and progress 400000, the ratio is 78, so copying
        // continues. Progress past the estimate yields over 100, so the copy never stops at that
        // point.
        return !keepLoading && progress * 100 / total < 75;
    }

    public static void closeQuietly(Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (Exception err) {
            }
        }
    }

}
