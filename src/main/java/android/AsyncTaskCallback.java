/*
 * Another name for the au background-task contract; it adds no methods, so any implementation can
 * be used wherever an au is expected.
 */
package android;

public interface AsyncTaskCallback extends au {
}
