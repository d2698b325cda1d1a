package android;

/**
 * Receives the result of a runtime-permission request.
 */
public interface ax {

    void a(n.a permissions);
}
