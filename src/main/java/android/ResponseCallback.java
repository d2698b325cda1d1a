/*
 * Another name for ITaskResult, and so for av's three result callbacks; it adds nothing.
 */
package android;

public interface ResponseCallback<T> extends ITaskResult<T> {
}
