/*
 * A text span that replaces the paint's typeface with one loaded from the app's assets, for both
 * measuring and drawing.
 */
package com.dalvara.rent.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws the spanned text (the action bar titles) in a font loaded from assets/fonts.
 */
public class TypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public TypefaceSpan(Context context, String typefaceName) {
        // Each new span loads its own Typeface, so every title that is set loads the font again.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + typefaceName);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
        // OR-ing the flag adds subpixel positioning and keeps the flags already set.
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        updateMeasureState(paint);
    }
}
