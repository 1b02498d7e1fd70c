package handler;

import android.util.Log;

/**
 * Hears whether the ffmpeg binary was made ready for the export.
 */
public class BinaryLoadHandler implements f9.b_2.OnLoadListener {
    @Override
    public void onSuccess() {
        Log.d("ffmpeg", "binary ready");
    }

    @Override
    public void onFailure() {
        Log.e("ffmpeg", "binary could not be made ready");
    }
}
