package permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The media permission check: 0 (PERMISSION_GRANTED) when the app may read the images, videos and
 * music of the media library, -1 when one of them is missing.
 */
public final class MediaPermissions {

	public static String[] permissions() {
		// From Android 13, reading media is split into one permission per media type. Older
		// versions need only READ_EXTERNAL_STORAGE.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
					Manifest.permission.READ_MEDIA_AUDIO};
		}
		return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
	}

	public static int check(Context context) {
		for (String permission : permissions()) {
			// Stops at the first permission that isn't granted, because all of them are needed for
			// 0.
			if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return PackageManager.PERMISSION_DENIED;
			}
		}
		return PackageManager.PERMISSION_GRANTED;
	}
}
