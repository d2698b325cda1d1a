package android;

import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class f
{
    public static int a()
    {
        return Build.VERSION.SDK_INT;
    }

    public static boolean c()
    {
        return a() >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean e()
    {
        return a() >= Build.VERSION_CODES.M;
    }

    /** Hides the soft keyboard from the window the view is in. */
    public static void a(Context context, View view)
    {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** The digit typed by a digit key (top row or numeric pad), else null. */
    public static String a(int keyCode)
    {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)
        {
            return String.valueOf(keyCode - KeyEvent.KEYCODE_0);
        }
        if (keyCode >= KeyEvent.KEYCODE_NUMPAD_0 && keyCode <= KeyEvent.KEYCODE_NUMPAD_9)
        {
            return String.valueOf(keyCode - KeyEvent.KEYCODE_NUMPAD_0);
        }
        return null;
    }
}
