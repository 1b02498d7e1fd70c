/*
 * Opens a 32 KB buffered input stream for an http, https or file uri and throws IOException for
 * any other scheme. Over HTTP it allows 5 seconds to connect and 20 to read, and rejects any
 * status of 300 or more.
 */
package downloading;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the stream of an image uri: http(s):// or file://.
 */
public class ImageDownloader {

    public final Context context;

    public ImageDownloader(Context context) {
        // Keeps the application context, so the downloader holds no activity.
        this.context = context.getApplicationContext();
    }

    public InputStream getStream(String uri) throws IOException {
        // String.valueOf turns a missing scheme into the text "null", which reaches the default
        // case instead of failing in the switch.
        String scheme = String.valueOf(Uri.parse(uri).getScheme());
        switch (scheme) {
            case "http":
            case "https":
                HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(20000);
                int code = connection.getResponseCode();
                // The connection is disconnected before throwing, since the caller gets no stream
                // to close.
                if (code >= 300) {
                    connection.disconnect();
                    throw new IOException("HTTP " + code + " for " + uri);
                }
                // available() gives the whole length, so the copy's progress is measured against it
                final int length = connection.getContentLength();
                return new BufferedInputStream(connection.getInputStream(), 32 * 1024) {
                    @Override
                    public synchronized int available() throws IOException {
                        // A length of 0 or less, meaning unknown or empty, falls back to the
                        // buffer's own count.
                        return length > 0 ? length : super.available();
                    }
                };
            case "file":
                return new BufferedInputStream(new FileInputStream(Uri.parse(uri).getPath()), 32 * 1024);
            default:
                throw new IOException("Unsupported uri: " + uri);
        }
    }

}
