package android;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Fade animation for showing or hiding a view.
 */
public class g {

    /**
     * A fade in (show) or fade out (hide) over the short animation time, kept at its end state.
     * With animate it is started on the view at once; otherwise the caller starts it.
     */
    public static Animation a(View view, boolean show, boolean animate) {
        Animation animation = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(view.getResources().getInteger(android.R.integer.config_shortAnimTime));
        animation.setFillAfter(true);
        if (animate) {
            view.startAnimation(animation);
        }
        return animation;
    }
}
