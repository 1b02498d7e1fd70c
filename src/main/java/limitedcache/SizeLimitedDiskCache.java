/*
 * Wraps the unlimited disk cache with a ledger: an access-ordered map from each file to its
 * length, plus their total. The constructor seeds it from the folder by modification time, and get
 * moves a file to the newest end. Save re-measures the saved file, then deletes from the oldest
 * end until the total is within maxSize.
 */
package limitedcache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.imaging.StreamCopier;
import naming.FileNameGenerator;
import unlimitedcache.UnlimitedDiskCache;

/**
 * Disk cache that deletes its least recently used files once their total size passes maxSize.
 * Files already in cacheDir count too, oldest first, so the limit holds across restarts.
 */
public class SizeLimitedDiskCache extends UnlimitedDiskCache {

    public final long maxSize;
    // access order: the least recently used file comes first
    private final Map<File, Long> fileSizes = new LinkedHashMap<>(16, 0.75f, true);
    private long totalSize;

    public SizeLimitedDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator, long maxSize) throws IOException {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            throw new IOException("Can't create the disk cache folder " + cacheDir);
        }
        this.maxSize = maxSize;
        File[] files = cacheDir.listFiles();
        if (files != null) {
            // Sorting by modification time makes the oldest file the first entry, the map's least
            // recently used end.
            Arrays.sort(files, Comparator.comparingLong(File::lastModified));
            for (File file : files) {
                track(file);
            }
        }
    }

    @Override
    public synchronized File get(String uri) {
        File file = super.get(uri);
        // Called for its effect: a get on an access-ordered map moves the file to the newest end.
        fileSizes.get(file);
        return file;
    }

    @Override
    public boolean save(String uri, InputStream inputStream, StreamCopier.CancelSignal signal) throws IOException {
        // The copy runs outside the lock; only the bookkeeping is serialised.
        boolean saved = super.save(uri, inputStream, signal);
        if (saved) {
            synchronized (this) {
                track(super.get(uri));
                Iterator<Map.Entry<File, Long>> oldest = fileSizes.entrySet().iterator();
                // Example: with maxSize 100, files of 40 and 50 and a new one of 30, the total of
                // 120 drops to 80 once the 40 goes. The new file, last in order, goes only if it
                // alone still passes maxSize.
                while (totalSize > maxSize && oldest.hasNext()) {
                    Map.Entry<File, Long> entry = oldest.next();
                    entry.getKey().delete();
                    totalSize -= entry.getValue();
                    oldest.remove();
                }
            }
        }
        return saved;
    }

    private void track(File file) {
        Long previous = fileSizes.put(file, file.length());
        // Adds only the change, so a file re-saved from 100 to 150 bytes adds 50.
        totalSize += file.length() - (previous == null ? 0 : previous);
    }

}
