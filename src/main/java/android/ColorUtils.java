/*
 * Thin forwarding class: each method passes its arguments to an h.a overload and returns that
 * result unchanged.
 */
package android;

import android.content.Context;

public class ColorUtils
{
    public static int getColor(Context context, int colorRes)
    {
        return h.a(context, colorRes);
    }

    public static int toColorInt(int color)
    {
        return h.a(color);
    }
}
