package android;

import java.util.HashMap;

public class n {

    /**
     * Permission name to granted.
     */
    public static class a extends HashMap<String, Boolean> {
    }
}
