/*
 * Asks the view to take focus; the boolean from View.requestFocus, which tells whether focus was
 * taken, is dropped.
 */
package android;

import android.view.View;

public class FocusUtils
{
    public static void requestFocus(View view)
    {
        view.requestFocus();
    }
}
