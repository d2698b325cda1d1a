/*
 * Reads the screen's size class and its pixel dimensions from the context's resources.
 */
package android;

import android.content.Context;

public class ScreenUtils
{
    /** A tablet has a smallest width of 600dp or more. */
    public static boolean isTablet(Context context)
    {
        // smallestScreenWidthDp does not change with rotation, so a device 411dp wide is never a
        // tablet and one 600dp wide always is.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getWidth(Context context)
    {
        // widthPixels and heightPixels follow the current orientation, so the two swap when the
        // device rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context)
    {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
