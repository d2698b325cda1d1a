/*
 * Maps a request's non-null instance fields to name/text pairs through bb.a, naming each field by
 * its annotation or else by its field name.
 */
package android;

import java.util.HashMap;

public class RequestMapper {

    public static HashMap<String, String> map(Object request) throws IllegalAccessException {
        return bb.a(request);
    }
}
