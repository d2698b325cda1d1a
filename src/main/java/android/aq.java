package android;

/**
 * No network connection.
 */
public class aq extends Exception {

    public aq(String message) {
        super(message);
    }
}
