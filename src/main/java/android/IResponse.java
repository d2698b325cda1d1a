package android;

import java.io.Serializable;

/**
 * Marker for response models.
 */
public interface IResponse extends Serializable {
}
