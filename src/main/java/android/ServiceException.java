package android;

/**
 * A failed request whose message is meant for the user (the server's translated message or the
 * screen's default one).
 */
public class ServiceException extends RuntimeException {

    public ServiceException(String message) {
        super(message);
    }
}
