/*
 * Saves and restores chosen fields of an object through SharedPreferences. persisted decides for
 * each field; a writes the chosen fields as one JSON string, b reads that string back into the
 * same fields, and c deletes it. One GSON instance with a fixed date pattern serves both
 * directions, so saved dates parse back. Because the key is the class name, every instance of a
 * class shares one stored entry, and the last one saved wins.
 */
package android;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;

import br.com.calbetor.viewcontroller.ProjectMultidexApplicationAmbient;

/**
 * Reflective persistence: the fields of an object marked @al(a = true) or @Persistent(enabled = true)
 * are stored as one JSON object per class (key = class name) in the app's SharedPreferences.
 */
public class o {

    /**
     * Dates are written and read with this one pattern, so changing it would leave entries saved
     * earlier unreadable as dates.
     */
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();

    /**
     * The file name comes from the application's preferences tag, and MODE_PRIVATE limits the file
     * to this app.
     */
    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(ProjectMultidexApplicationAmbient.getInstance().getPreferencesTag(),
                Context.MODE_PRIVATE);
    }

    private static boolean persisted(Field field) {
        al marker = field.getAnnotation(al.class);
        Persistent persistent = field.getAnnotation(Persistent.class);
        return (marker != null && marker.a()) || (persistent != null && persistent.enabled());
    }

    public static class a<T> {

        private SharedPreferences preferences() {
            return o.preferences(ProjectMultidexApplicationAmbient.getInstance());
        }

        /**
         * Stores the object's marked fields and returns the object.
         */
        public T a(T object) {
            JsonObject json = new JsonObject();
            try {
                // getDeclaredFields covers only fields declared in the object's own runtime class,
                // so marked fields inherited from a superclass are neither stored nor restored.
                for (Field field : object.getClass().getDeclaredFields()) {
                    if (persisted(field)) {
                        field.setAccessible(true);
                        // The generic type keeps element types for fields such as lists, so b can
                        // rebuild them with the right types.
                        json.add(field.getName(), GSON.toJsonTree(field.get(object), field.getGenericType()));
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            // commit writes synchronously and replaces any earlier entry for the class; its result
            // is not checked here.
            preferences().edit().putString(object.getClass().getName(), json.toString()).commit();
            return object;
        }

        /**
         * Fills the object's marked fields from storage and returns it; unchanged when nothing is stored.
         */
        public T b(T object) {
            String stored = preferences().getString(object.getClass().getName(), null);
            if (stored == null) {
                return object;
            }
            // A stored value that is not a JSON object makes getAsJsonObject throw.
            JsonObject json = JsonParser.parseString(stored).getAsJsonObject();
            try {
                for (Field field : object.getClass().getDeclaredFields()) {
                    // Fields absent from the stored JSON keep the values the object already had,
                    // for example a field marked only after the entry was written.
                    if (persisted(field) && json.has(field.getName())) {
                        field.setAccessible(true);
                        field.set(object, GSON.fromJson(json.get(field.getName()), field.getGenericType()));
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return object;
        }

        /**
         * Removes the object's stored entry.
         */
        public boolean c(T object) {
            // Returns commit's result, which is true when the removal was written.
            return preferences().edit().remove(object.getClass().getName()).commit();
        }
    }
}
