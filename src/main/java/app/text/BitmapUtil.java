/*
 * Static helper that resets the output config of bitmap decode options.
 */
package app.text;

import android.graphics.BitmapFactory;

public final class BitmapUtil {

    public static void clearConfig(final BitmapFactory.Options options) {
        options.outConfig = null;
    }


}
