package storage;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * The app's folders, all inside one app folder on external storage: the exported videos, the
 * unpacked themes, the theme zip downloads, the shared videos and the downloaded music.
 */
public final class FileUtils {

	/**
	 * Fixed at class load from the external storage root. The ad tests reset that root to this
	 * folder's parent.
	 */
	public static final File appDirectory = new File(Environment.getExternalStorageDirectory(), "VideoStatusMaker");
	/** Folder of the unpacked themes inside the app folder; kept in appConfig.themesFolder. */
	public static final String themeFolder = "Themes";
	/** Where exported videos are written and where the creations list looks for them. */
	public static final File videoDirectory = new File(appDirectory, "Videos");

	public static String getAppDirPath(Context context) {
		return appDirectory.getAbsolutePath();
	}

	/** The app folder with a trailing separator, so a folder name can be appended to it. */
	public static String getRootPath(Context context) {
		return getAppDirPath(context) + File.separator;
	}

	/** The folder theme zips are downloaded into before they are unpacked. */
	public static File getWorkDir(Context context) {
		// The leading dot makes this a hidden folder.
		return new File(getAppDirPath(context), ".tempZIP");
	}

	public static File getShareDir(Context context) {
		return new File(getAppDirPath(context), "Share");
	}

	/**
	 * Unlike the other getters, this one creates its folder before returning the path.
	 */
	public static String getDownloadPath(Context context) {
		File folder = new File(getAppDirPath(context), "Music");
		ensureDirectory(folder.getAbsolutePath());
		return folder.getAbsolutePath();
	}

	/**
	 * Missing parent folders are created too, and an existing folder is left as it is.
	 */
	public static void ensureDirectory(String path) {
		File folder = new File(path);
		if (!folder.exists()) {
			folder.mkdirs();
		}
	}

	/** Registers a new file with the media store. */
	public static final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
		public final MediaScannerConnection connection;
		public final String path;

		public MediaScanner(Context context, File file) {
			this.path = file.getAbsolutePath();
			this.connection = new MediaScannerConnection(context, this);
			// The connection is assigned before connect(), so onMediaScannerConnected can always
			// use it. Scanning happens only once the connection comes up.
			this.connection.connect();
		}

		@Override
		public void onMediaScannerConnected() {
			// A null MIME type lets the scanner infer it from the file extension.
			connection.scanFile(path, null);
		}

		@Override
		public void onScanCompleted(String path, Uri uri) {
			// Disconnects after the single scan, so each MediaScanner serves one file.
			connection.disconnect();
		}
	}
}
