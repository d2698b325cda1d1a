package android;

/**
 * Result callback of a request: onPreExecute before it starts, then onUpdateView with the response
 * or onError with a response carrying the exception.
 */
public interface av<T> {

    void onPreExecute();

    void onUpdateView(T response);

    boolean onError(T response);
}
