package android;

import java.io.Serializable;

/**
 * Marker for request models.
 */
public interface Request extends Serializable {
}
