/*
 * Named av result callback (onPreExecute, onUpdateView with the response, onError); it adds no
 * methods.
 */
package android;

public interface ITaskResult<T> extends av<T> {
}
