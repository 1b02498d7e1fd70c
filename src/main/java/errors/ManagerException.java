package errors;

/**
 * The image manager refused a call.
 */
public class ManagerException extends Exception {

    /**
     * The message is the only detail carried; no cause is attached.
     */
    public ManagerException(String message) {
        super(message);
    }

}
