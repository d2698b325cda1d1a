/*
 * Empty Serializable marker, in the same form as the request and response model markers in this
 * package.
 */
package android;

import java.io.Serializable;

public interface as extends Serializable {
}
