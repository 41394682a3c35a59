/*
 * Sets fonts/icons.ttf from assets on the text view as it is constructed, so the characters of its
 * text are drawn with that font's glyphs.
 */
package com.norrolin.remote.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text drawn with the icon font (arrows and symbols).
 */
public class CustomTextViewIcons extends TextView {

    public CustomTextViewIcons(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/icons.ttf"));
    }
}
