/*
 * Another name for ITaskResult, and so for the av result callbacks; it declares nothing new.
 */
package android;

public interface CommandListener<T> extends ITaskResult<T> {
}
