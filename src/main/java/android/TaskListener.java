/*
 * Another named av result callback with nothing added, which lets CommandCallback combine it with
 * ITaskResult.
 */
package android;

public interface TaskListener<T> extends av<T> {
}
