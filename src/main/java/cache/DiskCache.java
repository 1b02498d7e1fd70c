package cache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.imaging.StreamCopier;

/**
 * Keeps downloaded images as files, one per uri.
 */
public interface DiskCache {

    /**
     * The file that holds, or will hold, the image of the uri.
     */
    File get(String uri);

    /**
     * Copies the stream into the uri's file; false when the signal stopped the copy.
     */
    boolean save(String uri, InputStream inputStream, StreamCopier.CancelSignal signal) throws IOException;

}
