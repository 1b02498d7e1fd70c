package resource;

/**
 * Marks a class made from the app's Resources.
 */
public interface ResourceFactory {
}
