package android;

/**
 * An object that fills itself from storage through Persistence.
 */
public interface Populatable {

    Populatable populate();
}
