/*
 * Static view helpers that mostly forward to ViewUtils, plus a toolbar setter that resolves a
 * colour resource through h.a.
 */
package android;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.calbetor.viewcontroller.ProjectActivity;

public class p
{
    public static View a(View root, int id)
    {
        return ViewUtils.findViewById(root, id);
    }

    /** Sets the drawable, then tells the callback: null when it was set, else the failure. */
    public static void a(ProjectActivity activity, Integer drawableRes, ImageView imageView, r.a callback)
    {
        try
        {
            // A RuntimeException while loading goes to the callback, and the return keeps the
            // callback from also being told of success.
            ViewUtils.loadImage(activity, drawableRes, imageView);
        }
        catch (RuntimeException e)
        {
            callback.taskComplete(e);
            return;
        }
        callback.taskComplete(null);
    }

    public static void a(Integer color, ImageView... imageViews)
    {
        ViewUtils.tintImages(color, imageViews);
    }

    public static void a(Integer color, TextView... textViews)
    {
        ViewUtils.setTextColor(color, textViews);
    }

    public static void a(Integer drawableRes, View view)
    {
        ViewUtils.setBackground(drawableRes, view);
    }

    public static void a(ProjectActivity activity, int colorRes, Toolbar toolbar)
    {
        // h.a resolves the resource to a colour int through ContextCompat, because
        // setBackgroundColor takes a colour, not a resource id.
        toolbar.setBackgroundColor(h.a(activity, colorRes));
    }
}
