/*
 * Flattens an object into a string map by reflection: each declared instance field with a non-null
 * value becomes one entry, keyed by name() and valued with String.valueOf. Only the object's own
 * class is scanned, so inherited fields are left out.
 */
package android;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * Maps an object's non-null instance fields to text, keyed by @ak, @RequestField or @SerializedName, else the
 * field name.
 */
public class bb {

    public static HashMap<String, String> a(Object object) throws IllegalAccessException {
        HashMap<String, String> map = new HashMap<>();
        for (Field field : object.getClass().getDeclaredFields()) {
            // Static fields belong to the class, not to the request, so they are skipped.
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // Needed to read private fields, which request models usually declare.
            field.setAccessible(true);
            Object value = field.get(object);
            // Null fields are left out instead of being mapped to "null"; for example, {page=2,
            // query=null} gives {page="2"}.
            if (value != null) {
                // If two fields resolve to the same name, the one put later replaces the other,
                // and getDeclaredFields gives no fixed order.
                map.put(name(field), String.valueOf(value));
            }
        }
        return map;
    }

    private static String name(Field field) {
        ak mappedName = field.getAnnotation(ak.class);
        RequestField requestField = field.getAnnotation(RequestField.class);
        SerializedName serializedName = field.getAnnotation(SerializedName.class);
        // Precedence: ak first, then RequestField, then Gson's SerializedName, and only then the
        // plain field name.
        if (mappedName != null) {
            return mappedName.a();
        } else if (requestField != null) {
            return requestField.value();
        } else if (serializedName != null) {
            return serializedName.value();
        }
        return field.getName();
    }
}
