/*
 * A callback with one method, called to report that work has finished.
 */
package callback;

public interface CompletionCallback {

    void onComplete();

}
