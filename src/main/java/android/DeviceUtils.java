package android;

import android.app.Activity;

public class DeviceUtils
{
    /** The app supports phones only. */
    public static boolean isSupportedDevice(Activity activity)
    {
        return !ScreenUtils.isTablet(activity);
    }
}
