/*
 * A ProgressBar in the horizontal style that paints its current progress value as a number centred
 * in the view, with an optional subtitle below it. The base class then draws the progress
 * drawable, which falls back to a circular drawable resource. The look comes from styled
 * attributes read once in init, which also builds the Paint objects. The visibility setters create
 * or drop those paints together with their flags, so onDraw has a paint for the number whenever it
 * is shown. animateProgressTo steps progress linearly through setProgress, reports to a listener,
 * and finally hands a 500-by-500 bitmap of the drawable to listenerBitmap when one is set.
 */
package br.com.teldelia.carroconectado.utils.components;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import br.com.teldelia.carroconectado.R;
import br.com.teldelia.carroconectado.utils.FontUtils;

import java.io.Serializable;

public class GradientProgress extends ProgressBar {

    // region Listener
    public interface ProgressAnimationListener extends Serializable {
        void onAnimationFinish();

        void onAnimationProgress(int progress);

        void onAnimationStart();
    }

    /**
     * Receives the rendered drawable at the end of animateProgressTo; in this class only the
     * Bitmap overload is called.
     */
    public interface TesteBitmap extends Serializable {
        void change(final Drawable drawableMarker);

        void change(final Bitmap bitmapMarker);
    }

    // endregion

    // region Class Variables

    private String mTitle;
    /**
     * Drawn under the progress number only when non-empty; whether it is empty also changes the
     * number's vertical placement.
     */
    private String mSubtitle;

    private int mTextColor;
    private int mSubitleColor;

    /**
     * Zero or less means onDraw derives the number's size from the view's measured size.
     */
    private float mTextSize;
    private float mTitleSize;
    /**
     * Zero or less means the subtitle is drawn at half the number's size.
     */
    private float mSubtitleSize;

    /**
     * Kept in step with mTextPaint: whenever this is true the paint exists, which onDraw relies
     * on.
     */
    private boolean mTextVisible;
    /**
     * Also chooses the divisor for the automatic text size in onDraw.
     */
    private boolean mTitleVisible = false;

    private Paint mTextPaint;
    private Paint mSubtitlePaint;
    private Paint mTitlePaint;

    // endregion

    public GradientProgress(final Context context) {
        // An instance created in code has no attributes, so init applies every default.
        super(context);
        init(null);
    }

    public GradientProgress(final Context context, final AttributeSet attrs) {
        // Passing progressBarStyleHorizontal as the default style attribute gives the horizontal
        // progress style's defaults rather than the base class's.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        init(attrs);
    }

    /**
     * The 40 px size is provisional, since onDraw resets it on each draw. The second setTypeface
     * replaces the first: it uses the Roboto-Thin family only in the layout editor and the
     * FontUtils font at run time.
     */
    private void initSubtitle() {
        mSubtitlePaint = new Paint();
        mSubtitlePaint.setTextSize(40f);
        mSubtitlePaint.setStyle(Paint.Style.FILL);
        mSubtitlePaint.setAntiAlias(true);
        mSubtitlePaint.setTypeface(Typeface.create(
                "Roboto-Thin", Typeface.NORMAL));
        mSubtitlePaint.setTypeface(
                isInEditMode() ? Typeface.create("Roboto-Thin", Typeface.NORMAL)
                        : FontUtils.getTypeFace(
                                getContext(), FontUtils.NEW_JUNE_BOOK));
        mSubtitlePaint.setShadowLayer(0.1f,
                0.0f,
                1.0f,
                0xff888888);
    }

    /**
     * Follows the subtitle paint's pattern, with a provisional 60 px size and a bold fallback in
     * edit mode; onDraw overwrites the size and colour.
     */
    private void initText() {
        mTextPaint = new Paint();
        mTextPaint.setTextSize(60f);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTypeface(Typeface.create(
                "Roboto-Thin", Typeface.NORMAL));
        mTextPaint.setTypeface(
                isInEditMode() ? Typeface.create("Roboto-Thin", Typeface.BOLD)
                        : FontUtils.getTypeFace(
                                getContext(), FontUtils.NEW_JUNE_BOOK));
        mTextPaint.setShadowLayer(0.1f,
                0.0f,
                1.0f,
                0xff888888);
    }

    /**
     * Unlike the other two paints, it keeps the first typeface and never loads the FontUtils font.
     */
    private void initTitle() {
        mTitlePaint = new Paint();
        mTitlePaint.setTextSize(40f);
        mTitlePaint.setStyle(Paint.Style.FILL);
        mTitlePaint.setAntiAlias(true);
        mTitlePaint.setTypeface(Typeface.create(
                "Roboto-Thin", Typeface.NORMAL));
        mTitlePaint.setShadowLayer(0.1f,
                0.0f,
                1.0f,
                0xff888888);
    }

    /**
     * Setting start first makes the bar jump to the starting point before frames begin; this is
     * skipped when start is 0.
     */
    public void animateProgressTo(final int start, final int end, final ProgressAnimationListener listener) {
        if (start != 0) {
            setProgress(start);
        }
        ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(this,
                "animateProgress", new float[]{start, end});
        // The animation takes 15 ms per unit, made positive so backward runs work: 0 to 80 lasts
        // 1,200 ms and 50 to 20 lasts 450 ms.
        long duration = (end - start) * 15;
        progressAnimator.setDuration(duration < 0 ? -1 * duration : duration);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Makes the bar finish on end even if no update frame applied it.
                setProgress(end);
                if (listener != null) {
                    listener.onAnimationFinish();
                }

                // A fresh copy of the circular drawable gets the current progress as its level
                // before being rendered. The view's own progress drawable is not used here.
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_circular_progress);
                drawable.setLevel(getProgress());

                if (listenerBitmap != null) {
                    listenerBitmap.change(convertToBitmap(drawable, 500, 500));
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The float is truncated toward zero, and only changed values are applied and
                // reported. Frames within the same integer cause no callback, and fast runs may
                // skip values.
                final int progress = ((Float) animation.getAnimatedValue()).intValue();
                if (progress != getProgress()) {
                    setProgress(progress);
                    if (listener != null) {
                        listener.onAnimationProgress(progress);
                    }
                }
            }
        });
        progressAnimator.start();
    }

    TesteBitmap listenerBitmap;

    /**
     * The drawable's bounds are set to the full target size before drawing, and they stay that way
     * after the call returns.
     */
    public Bitmap convertToBitmap(Drawable drawable, int widthPixels, int heightPixels) {
        Bitmap mutableBitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        drawable.setBounds(0, 0, widthPixels, heightPixels);
        drawable.draw(canvas);

        return mutableBitmap;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public float getSubtitleSize() {
        return mSubtitleSize;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public String getTitle() {
        return mTitle;
    }

    public float getTitleSize() {
        return mTitleSize;
    }

    public void init(final AttributeSet attrs) {
        // With attrs null, only the style defaults and the fallback values below apply.
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.GradientProgress, android.R.attr.progressBarStyleHorizontal, 0);

        // A missing title-visible attribute yields true, overriding the field's initial false.
        mTitleVisible = typedArray.getBoolean(R.styleable.GradientProgress_gpTitleVisible, true);
        mTitle = typedArray.getString(R.styleable.GradientProgress_gpTitle);
        mTitleSize = typedArray.getDimension(R.styleable.GradientProgress_gpTitleSize, 0);

        mTextVisible = typedArray.getBoolean(R.styleable.GradientProgress_gpTextVisible, true);
        mTextSize = typedArray.getDimension(R.styleable.GradientProgress_gpTextSize, 0);
        // Text defaults to blue and the subtitle to red; sizes default to 0, which means automatic
        // sizing in onDraw.
        mTextColor = typedArray.getColor(R.styleable.GradientProgress_gpTextColor, Color.BLUE);

        mSubtitle = typedArray.getString(R.styleable.GradientProgress_gpSubtitle);
        mSubtitleSize = typedArray.getDimension(R.styleable.GradientProgress_gpSubtitleSize, 0);
        mSubitleColor = typedArray.getColor(R.styleable.GradientProgress_gpSubtitleColor, Color.RED);

        // Recycling must come after every read, since the array goes back to a shared pool.
        typedArray.recycle();

        if (mTitleVisible) {
            initTitle();
        }

        if (mTextVisible) {
            initText();
        }

        // The subtitle paint is built regardless of the visibility flags, because onDraw uses it
        // whenever the number is shown and a subtitle is set.
        initSubtitle();

        // A drawable set by the style or attributes is kept, and the circular resource is used
        // only when there is none.
        setProgressDrawable(getProgressDrawable() != null ? getProgressDrawable() : ContextCompat.getDrawable(getContext(), R.drawable.bg_circular_progress));
    }

    public boolean isTextVisible() {
        return mTextVisible;
    }

    public boolean isTitleVisible() {
        return mTitleVisible;
    }

    @Override
    protected synchronized void onDraw(final Canvas canvas) {
        if (mTextVisible) {
            final String progressString = String.valueOf(getProgress());

            if (!TextUtils.isEmpty(progressString)) {
                // The automatic size uses integer division of width plus height: a 300x300 view
                // gives 600 / 9 = 66 with the title flag on and 100 with it off.
                mTextPaint.setTextSize(mTextSize > 0 ? mTextSize : (getMeasuredWidth() + getMeasuredHeight()) / ((mTitleVisible) ? 9 : 6));
                mTextPaint.setColor(mTextColor);

                // Subtracts half the measured string width from the horizontal centre so the
                // number sits centred.
                int xText = (int) (getMeasuredWidth() / 2 - mTextPaint.measureText(progressString) / 2);
                int yText = getMeasuredHeight() / 2;

                // without a subtitle the progress text is centred vertically
                if (TextUtils.isEmpty(mSubtitle)) {
                    // Ascent is negative, so half the absolute sum of descent and ascent moves the
                    // baseline down by half the glyph height.
                    yText += Math.abs(mTextPaint.descent() + mTextPaint.ascent()) / 2.f;
                }

                canvas.drawText(progressString, xText, yText, mTextPaint);

                // With a subtitle, the number's baseline stays at the exact middle. The subtitle's
                // baseline sits 0.8 of the number's glyph height below it.
                if (!TextUtils.isEmpty(mSubtitle)) {
                    int ySubtitle = (int) (yText + Math.abs(mTextPaint.descent() + mTextPaint.ascent()) * 0.8);
                    mSubtitlePaint.setTextSize(mSubtitleSize <= 0 ? mTextPaint.getTextSize() * 0.5f : mSubtitleSize);
                    mSubtitlePaint.setColor(mSubitleColor);
                    int xSubtitle = (int) (getMeasuredWidth() / 2 - mSubtitlePaint.measureText(mSubtitle) / 2);
                    canvas.drawText(mSubtitle, xSubtitle, ySubtitle, mSubtitlePaint);
                }
            }
        }
        // The base class draws the progress drawable after the text, so the drawable paints over
        // it.
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // Invalidating makes onDraw run again, since this class paints the number itself.
        super.setProgress(progress);
        invalidate();
    }

    public void setSubtitle(String subtitle) {
        mSubtitle = subtitle;
        invalidate();
    }

    public void setSubtitleSize(final float subtitleSize) {
        mSubtitleSize = subtitleSize;
        invalidate();
    }

    public void setTextSize(final float textSize) {
        mTextSize = textSize;
        invalidate();
    }

    /**
     * The paint is created or dropped together with the flag, and the view redraws even when the
     * flag is unchanged.
     */
    public void setTextVisible(final boolean textVisible) {
        if (textVisible != mTextVisible) {
            mTextVisible = textVisible;
            if (textVisible) {
                initText();
            } else {
                mTextPaint = null;
            }
        }
        invalidate();
    }

    public void setTitle(final String title) {
        mTitle = title;
        invalidate();
    }

    public void setTitleSize(final float titleSize) {
        mTitleSize = titleSize;
        invalidate();
    }

    /**
     * A hidden title drops mTitlePaint, and the flag also changes the automatic text-size divisor
     * on the next draw.
     */
    public void setTitleVisible(final boolean titleVisible) {
        if (titleVisible != mTitleVisible) {
            mTitleVisible = titleVisible;
            if (titleVisible) {
                initTitle();
                // The subtitle paint is created again with the title paint, but kept when the title
                // hides, since onDraw draws the subtitle whatever the title's visibility.
                initSubtitle();
            } else {
                mTitlePaint = null;
            }
        }
        invalidate();
    }
}
