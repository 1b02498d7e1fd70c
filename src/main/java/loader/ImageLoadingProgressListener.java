package loader;

/**
 * The image loader's progress listener, told of the bytes downloaded so far on the main thread;
 * it does nothing with them.
 */
public class ImageLoadingProgressListener {

    /**
     * Both counts are in bytes. Override this to use them.
     */
    public void onProgressUpdate(int current, int total) {
    }

}
