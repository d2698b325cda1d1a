/*
 * Passes the activity and the view on to f.a unchanged; this class has no logic of its own.
 */
package android;

import android.view.View;

import br.com.calbetor.viewcontroller.ProjectActivity;

public class KeyboardUtils
{
    public static void hideKeyboard(ProjectActivity activity, View view)
    {
        f.a(activity, view);
    }
}
