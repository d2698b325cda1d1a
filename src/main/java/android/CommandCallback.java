/*
 * Combines ITaskResult and TaskListener; both are av, so an implementer supplies a single set of
 * av's three callbacks.
 */
package android;

public interface CommandCallback<T> extends ITaskResult<T>, TaskListener<T> {
}
