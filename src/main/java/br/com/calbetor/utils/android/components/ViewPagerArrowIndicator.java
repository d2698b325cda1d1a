package br.com.calbetor.utils.android.components;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

/**
 * A back arrow and a forward arrow, side by side at the two ends of the view, that page a ViewPager.
 */
public class ViewPagerArrowIndicator extends LinearLayout {

    private final ImageView ivBack;
    private final ImageView ivForward;

    public ViewPagerArrowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ivBack = new ImageView(context);
        ivForward = new ImageView(context);
        addView(ivBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(new Space(context), new LayoutParams(0, 0, 1));
        addView(ivForward, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setArrowIndicatorRes(int backDrawable, int forwardDrawable) {
        ivBack.setImageResource(backDrawable);
        ivForward.setImageResource(forwardDrawable);
    }

    /**
     * The back arrow shows the pager's previous page, the forward arrow its next one.
     */
    public void setViewPager(final ViewPager viewPager) {
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });
        ivForward.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
    }
}
