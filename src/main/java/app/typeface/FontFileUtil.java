/*
 * File helpers that turn font data into something the platform can load: they copy a raw resource
 * or a stream into a uniquely named cache file, or memory-map a content URI read-only. Streams
 * opened here are closed here. The caller keeps ownership of any stream it passes in and of any
 * temp file returned.
 */
package app.typeface;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class FontFileUtil {
    private static final String TAG = "TypefaceCompatUtil";

    public static boolean copyResourceToFile(File file, Resources resources, int id) {
        InputStream ins = null;
        try {
            // A Resources.NotFoundException from openRawResource propagates; ins is then null,
            // which closeQuietly ignores.
            ins = resources.openRawResource(id);
            boolean copySuccessful = FontFileUtil.copyStreamToFile(file, ins);
            boolean bl = copySuccessful;
            return bl;
        } finally {
            FontFileUtil.closeQuietly(ins);
        }
    }

    public static boolean copyStreamToFile(File file, InputStream inputStream) {
        // Disk writes are allowed for this copy, and the previous StrictMode policy is restored in
        // finally on success or failure.
        StrictMode.ThreadPolicy prevPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream out = null;
        try {
            // With append set to false, an existing file is truncated and overwritten.
            out = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            while (true) {
                int readLen;
                // Success is reported only when read returns -1 at the end of the stream; the
                // input stream is left open for the caller.
                if ((readLen = inputStream.read(buffer)) == -1) {
                    boolean copied = true;
                    return copied;
                }
                out.write(buffer, 0, readLen);
            }
        } catch (IOException e) {
            // After an IOException the file may be partly written, and the caller gets false.
            Log.e(TAG, "Error copying resource contents to temp file: " + e.getMessage());
            boolean bl = false;
            return bl;
        } finally {
            FontFileUtil.closeQuietly(out);
            StrictMode.setThreadPolicy(prevPolicy);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();

        if (cacheDir == null) {
            return null;
        }

        // The name is .font<pid>-<tid>-<n>, for example .font123-456-0. createNewFile succeeds
        // only when that name does not exist yet, so the first free n from 0 to 99 wins.
        String prefix = ".font" + android.os.Process.myPid()
                + "-" + android.os.Process.myTid() + "-";

        int tryNum = 0;
        int maxAttempts = 100;

        while (tryNum < maxAttempts) {
            File tempFile = new File(cacheDir, prefix + tryNum);
            try {
                if (tempFile.createNewFile()) {
                    return tempFile;
                }
            } catch (IOException e) {
                // Ignore and retry
            }
            tryNum++;
        }
        // Returns null when all 100 names are taken or every create failed.
        return null;
    }

    public static MappedByteBuffer mapUriToBuffer(Context context,
                                                  Uri uri) {

        ContentResolver resolver = context.getContentResolver();

        try {

            // The descriptor and the stream both close at the end of this block, and the mapping
            // stays usable after its channel closes.
            try (ParcelFileDescriptor pfd =
                         FileDescriptorOpener.openFileDescriptor(resolver, uri, "r", null)) {

                if (pfd == null) {
                    return null;
                }

                try (FileInputStream in =
                             new FileInputStream(pfd.getFileDescriptor())) {

                    FileChannel channel =
                            in.getChannel();

                    long size = channel.size();

                    return channel.map(
                            FileChannel.MapMode.READ_ONLY,
                            0,
                            size
                    );
                }
            }

        } catch (IOException e) {
            // Any IOException, including FileNotFoundException when the URI cannot be opened,
            // yields null.
            return null;
        }
    }

    /**
     * Thin wrapper that passes the mode and cancellation signal straight to
     * ContentResolver.openFileDescriptor.
     */
    public static final class FileDescriptorOpener {

        public static ParcelFileDescriptor openFileDescriptor(ContentResolver resolver, Uri uri, String mode, CancellationSignal cancellationSignal) throws FileNotFoundException {
            return resolver.openFileDescriptor(uri, mode, cancellationSignal);
        }
    }
}
