package downloading;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import app.imaging.StreamCopier;

/**
 * Fetches a JSON document: GET on the url, the body parsed as a JSONObject, null on any failure.
 */
public final class JsonFetcher {

	/**
	 * Does its network I/O on the calling thread.
	 */
	public static JSONObject fetch(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				StreamCopier.copy(in, new BufferedOutputStream(body), null);
				// The body is read as UTF-8, whatever charset the response declares.
				return new JSONObject(body.toString("UTF-8"));
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			// Every failure, a body that is not a JSON object included, ends in null.
			Log.e("JSON", "fetch failed: " + url, e);
			return null;
		}
	}
}
