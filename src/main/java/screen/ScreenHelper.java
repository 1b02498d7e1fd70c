package screen;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Keeps the screen on while the activity's video plays.
 */
public final class ScreenHelper {

	public static void setUp(Activity activity) {
		// The flag lasts while this window is shown and is never cleared here.
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
