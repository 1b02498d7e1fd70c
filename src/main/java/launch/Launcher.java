package launch;

import android.content.Intent;
import android.view.View;

/**
 * Starts an activity from the context of a view.
 */
public final class Launcher {

	public static void startFrom(View view, Intent intent) {
		// Starting from a context that is not an activity needs FLAG_ACTIVITY_NEW_TASK on the
		// intent.
		view.getContext().startActivity(intent);
	}
}
