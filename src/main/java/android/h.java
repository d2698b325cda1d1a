package android;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

public class h
{
    public static int a(Context context, int colorRes)
    {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * A darker shade of the colour (each channel at 80%), for the status bar over a bar of the
     * colour itself, as colorPrimaryDark is to colorPrimary.
     */
    public static int a(int color)
    {
        return Color.argb(Color.alpha(color), Color.red(color) * 4 / 5, Color.green(color) * 4 / 5, Color.blue(color) * 4 / 5);
    }
}
