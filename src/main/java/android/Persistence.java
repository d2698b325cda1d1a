package android;

import android.content.Context;

/**
 * Readable names for o: the Builder stores, fills and deletes objects as o.a does.
 */
public class Persistence {

    public static void putBoolean(Context context, String key, boolean value) {
        o.preferences(context).edit().putBoolean(key, value).apply();
    }

    public static class Builder<T> extends o.a<T> {

        public T save(T object) {
            return a(object);
        }

        public T populate(T object) {
            return b(object);
        }

        public boolean delete(T object) {
            return c(object);
        }
    }
}
