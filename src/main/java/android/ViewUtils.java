package android;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.calbetor.viewcontroller.ProjectActivity;

public class ViewUtils
{
    private static final long DOUBLE_CLICK_DELAY_MS = 500;
    private static final long ANIMATION_MS = 200;

    public static <T extends View> T findView(View root, int id)
    {
        return root.findViewById(id);
    }

    public static View findViewById(View root, int id)
    {
        return root.findViewById(id);
    }

    /** Disables the view, then enables it again after a short delay. */
    public static void preventDoubleClick(final View view)
    {
        view.setEnabled(false);
        view.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                view.setEnabled(true);
            }
        }, DOUBLE_CLICK_DELAY_MS);
    }

    /** As preventDoubleClick; a call without a view (a menu item's) does nothing. */
    public static void blockClick(View view)
    {
        if (view != null)
        {
            preventDoubleClick(view);
        }
    }

    /** Gives each view a background of the colour with corners of the radius in px. */
    public static void setRoundedBackground(ProjectActivity activity, Integer color, Integer radius, View... views)
    {
        for (View view : views)
        {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color);
            drawable.setCornerRadius(radius);
            view.setBackground(drawable);
        }
    }

    public static void tintImages(int color, ImageView... imageViews)
    {
        for (ImageView imageView : imageViews)
        {
            imageView.setColorFilter(color);
        }
    }

    /** A short flash of the tapped view, which ends at the given alpha. */
    public static void animateClick(View view, double alpha)
    {
        fade(view, 0.5f, (float) alpha);
    }

    /** Fades the texts in as they are (re)filled. */
    public static void setLoading(TextView... textViews)
    {
        for (TextView textView : textViews)
        {
            fade(textView, 0f, 1f);
        }
    }

    private static void fade(View view, float from, float to)
    {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(ANIMATION_MS);
        view.startAnimation(animation);
    }

    public static void loadImage(ProjectActivity activity, int drawableRes, ImageView imageView)
    {
        imageView.setImageResource(drawableRes);
    }

    public static void setTextColor(ProjectActivity activity, int colorRes, TextView... textViews)
    {
        setTextColor(h.a(activity, colorRes), textViews);
    }

    public static void setTextColor(int color, TextView... textViews)
    {
        for (TextView textView : textViews)
        {
            textView.setTextColor(color);
        }
    }

    public static void setBackground(int drawableRes, View view)
    {
        view.setBackgroundResource(drawableRes);
    }

    public static void hideKeyboard(View view)
    {
        f.a(view.getContext(), view);
    }
}
