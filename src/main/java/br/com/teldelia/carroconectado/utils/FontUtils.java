/*
 * Applies the NewJune font family in three weights: as a Typeface on TextViews, or as a span over
 * the whole of a string. getTypeFace loads a fresh Typeface from the assets on every call.
 * TypefaceSpan keeps loaded faces in a static cache keyed by file name, which all spans share. Any
 * weight value other than BOLD or BOOK falls back to Medium on both paths.
 */
package br.com.teldelia.carroconectado.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.IntDef;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.LruCache;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Classe de utilidades para gerenciar as fontes do app.
 */

public class FontUtils {

	/**
	 * The three weights are used as plain values compared with ==, not combined as bit flags.
	 */
	@IntDef(flag = true,
			value = {
					NEW_JUNE_MEDIUM,
					NEW_JUNE_BOOK,
					NEW_JUNE_BOLD
			})
	@Retention(RetentionPolicy.SOURCE)
	public @interface Font {
	}

	public static final int NEW_JUNE_MEDIUM = 0;
	public static final int NEW_JUNE_BOOK = 1;
	public static final int NEW_JUNE_BOLD = 2;

    public static Typeface getTypeFace(Context context, @Font int typeFace) {
        if (typeFace == NEW_JUNE_BOLD) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/NewJune-Bold.otf");
        }
        if (typeFace == NEW_JUNE_BOOK) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/NewJune-Book.otf");
        }
        return Typeface.createFromAsset(context.getAssets(), "fonts/NewJune-Medium.otf");
    }

    public static void setTypeFaceNewJune(Context context, @Font int typeFace, TextView... textViews) {

        // A null context, or no views at all, does nothing. Null entries in the array are skipped
        // one by one below.
        if (context == null || textViews == null || textViews.length == 0)
            return;

        // One Typeface is loaded and shared by all the views in the call.
        Typeface type = getTypeFace(context, typeFace);

        for (TextView textView : textViews) {
            if (textView == null)
                continue;
            textView.setTypeface(type);
        }
    }

    public static SpannableString getSpannableStringNewJune(Context context, @Font int typeFace, String text) {
        TypefaceSpan faceSpan = null;
        if (typeFace == NEW_JUNE_BOLD) {
            faceSpan = new TypefaceSpan(context, "NewJune-Bold.otf");
        } else if (typeFace == NEW_JUNE_BOOK) {
            faceSpan = new TypefaceSpan(context, "NewJune-Book.otf");
        } else {
            faceSpan = new TypefaceSpan(context, "NewJune-Medium.otf");
        }

        SpannableString spannableString = new SpannableString(text);
        // The span covers the whole text. With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either
        // end does not take the font.
        spannableString.setSpan(faceSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

	public static class TypefaceSpan extends MetricAffectingSpan {
        /**
         * An <code>LruCache</code> for previously loaded typefaces.
         */
        private static LruCache<String, Typeface> sTypefaceCache = new LruCache<String, Typeface>(12);

        private Typeface mTypeface;

        /**
         * Load the {@link Typeface} and apply to a {@link Spannable}.
         */
        public TypefaceSpan(Context context, String typefaceName) {
            // The cache key is the bare file name; the fonts/ prefix is added only when the asset
            // is loaded.
            mTypeface = sTypefaceCache.get(typefaceName);

            if (mTypeface == null) {
                // Uses the application context, so the face stored in the static cache does not
                // depend on the caller's context.
                mTypeface = Typeface.createFromAsset(context.getApplicationContext()
                        .getAssets(), String.format("fonts/%s", typefaceName));

                // Cache the loaded Typeface
                sTypefaceCache.put(typefaceName, mTypeface);
            }
        }

        @Override
        public void updateMeasureState(TextPaint p) {
            // The measure state and the draw state must get the same face, or text is laid out
            // with one font's widths and drawn with another.
            p.setTypeface(mTypeface);

            // Note: This flag is required for proper typeface rendering
            p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setTypeface(mTypeface);

            // Note: This flag is required for proper typeface rendering
            tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }

}
