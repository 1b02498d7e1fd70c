/*
 * isPermissionNeeded is true only from Android M on, where runtime permissions exist, and only
 * while a permission from MediaPermissions is still missing; requestPermission asks for all of
 * them at once.
 */
package permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

/**
 * Asks for the permissions to read the media library's images, videos and music.
 */
public final class PermissionHelper {
	/**
	 * Android passes this code back to the activity's onRequestPermissionsResult so the activity
	 * can match the result to this request.
	 */
	public static final int REQUEST_CODE = 1;
	public final Activity activity;

	public PermissionHelper(Activity activity) {
		this.activity = activity;
	}

	public boolean isPermissionNeeded() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && MediaPermissions.check(activity) != PackageManager.PERMISSION_GRANTED;
	}

	public void requestPermission() {
		ActivityCompat.requestPermissions(activity, MediaPermissions.permissions(), REQUEST_CODE);
	}
}
