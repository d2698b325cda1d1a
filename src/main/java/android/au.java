package android;

/**
 * Background task run by q: onPreExecute on the caller's thread, onExecute in the background,
 * then onUpdateView on the UI thread, or onAnyError with whatever either of them threw.
 */
public interface au {

    void onPreExecute();

    void onExecute() throws Exception;

    void onUpdateView();

    boolean onAnyError(Exception e);
}
