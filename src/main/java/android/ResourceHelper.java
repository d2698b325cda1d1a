/*
 * Forwards getColor to h.a unchanged; it is the same call as ColorUtils.getColor.
 */
package android;

import android.content.Context;

public class ResourceHelper
{
    public static int getColor(Context context, int colorRes)
    {
        return h.a(context, colorRes);
    }
}
