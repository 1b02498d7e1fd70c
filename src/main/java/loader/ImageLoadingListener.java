package loader;

/**
 * The image loader's listener; each callback does nothing unless overridden. It is called on the
 * main thread.
 */
public class ImageLoadingListener {

    /**
     * The loading started.
     */
    public void onLoadingStarted() {
    }

    /**
     * The loading failed; the view shows the options' failure image.
     */
    public void onLoadingFailed() {
    }

    /**
     * The image is shown.
     */
    public void onLoadingComplete() {
    }

}
