package android;

/**
 * Marker for objects stored by o.a.
 */
public interface c {
}
