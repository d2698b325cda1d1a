package android;

/**
 * An object that stores and deletes itself through Persistence.
 */
public interface Persistable {

    boolean delete();

    Persistable save();
}
