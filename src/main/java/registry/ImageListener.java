package registry;

/**
 * Told of the image manager's events.
 */
public interface ImageListener {

    void onStart();

    void onError();

    void onProgress();

    void onComplete();

    void onStop();

}
