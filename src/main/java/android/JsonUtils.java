/*
 * Serialises any object to JSON with a new default Gson on each call; by default Gson leaves out
 * fields whose value is null.
 */
package android;

import com.google.gson.Gson;

public class JsonUtils {

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
