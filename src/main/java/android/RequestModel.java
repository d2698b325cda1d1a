package android;

import java.io.Serializable;

/**
 * Marker for request models.
 */
public interface RequestModel extends Serializable {
}
