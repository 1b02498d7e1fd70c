/*
 * register rejects a null listener with a ManagerException and otherwise appends it, so the same
 * listener can be added more than once.
 */
package registry;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import errors.ManagerException;

/**
 * The app-wide registry of image listeners.
 */
public final class ImageManager {

    public static ImageManager instance;

    public final Context context;
    /**
     * CopyOnWriteArrayList copies its array on each add, so the list can be iterated while another
     * thread registers.
     */
    public final List<ImageListener> listeners = new CopyOnWriteArrayList<>();

    public ImageManager(Context context) {
        // The application context is kept instead of the one passed in, so an activity passed in
        // is not held for the app's lifetime.
        this.context = context.getApplicationContext();
    }

    public void register(ImageListener listener) throws ManagerException {
        if (listener == null) {
            throw new ManagerException("No listener to register");
        }
        listeners.add(listener);
    }

}
