/*
 * Another name for au, the task contract with pre-execute, execute, update-view and error
 * callbacks; it declares nothing of its own.
 */
package android;

public interface OfflineTask extends au {
}
