/*
 * Converts density-independent pixels to pixels with the screen's display metrics; at a density of
 * 2.0, 16 dp gives 32.0 px, returned as an unrounded float.
 */
package android;

import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;

public class DimensionUtils
{
    public static float dpToPx(FragmentActivity activity, int dp)
    {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }
}
