package unlimitedcache;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.imaging.StreamCopier;
import cache.DiskCache;
import naming.FileNameGenerator;

/**
 * Disk cache without a size limit. Files go to cacheDir, or to reserveCacheDir when cacheDir can't
 * be made.
 */
public class UnlimitedDiskCache implements DiskCache {

    public final File cacheDir;
    public final File reserveCacheDir;
    public final FileNameGenerator fileNameGenerator;

    public UnlimitedDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        this.cacheDir = cacheDir;
        this.reserveCacheDir = reserveCacheDir;
        this.fileNameGenerator = fileNameGenerator;
    }

    @Override
    public File get(String uri) {
        File dir = cacheDir;
        // Switches to reserveCacheDir only when cacheDir is missing and can't be made, and the
        // reserve exists or can be made. Otherwise the file stays under cacheDir.
        if (!dir.exists() && !dir.mkdirs() && reserveCacheDir != null && (reserveCacheDir.exists() || reserveCacheDir.mkdirs())) {
            dir = reserveCacheDir;
        }
        return new File(dir, fileNameGenerator.generate(uri));
    }

    /**
     * Writes to a temporary file that takes the final name only once the copy is complete, so a
     * stopped or failed copy leaves no partial image behind.
     */
    @Override
    public boolean save(String uri, InputStream inputStream, StreamCopier.CancelSignal signal) throws IOException {
        File file = get(uri);
        // The temp file sits next to the final one, so the rename stays within one folder.
        File tmpFile = new File(file.getPath() + ".tmp");
        boolean saved = false;
        BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(tmpFile), 32 * 1024);
        try {
            saved = StreamCopier.copy(inputStream, outputStream, signal);
        } finally {
            // Closed before the rename so every buffered byte is in the temp file first.
            StreamCopier.closeQuietly(outputStream);
            // A failed rename also counts as not saved. If the copy throws, saved is still false,
            // so the temp file is deleted before the exception passes on.
            if (!saved || !tmpFile.renameTo(file)) {
                saved = false;
                tmpFile.delete();
            }
        }
        return saved;
    }

}
