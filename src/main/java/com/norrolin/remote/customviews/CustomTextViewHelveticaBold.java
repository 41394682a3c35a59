/*
 * Built only through the AttributeSet constructor used by layout inflation, this text view loads
 * fonts/helvetica_bold.ttf from assets and sets it as its typeface.
 */
package com.norrolin.remote.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text in the bold Helvetica-style font (titles).
 */
public class CustomTextViewHelveticaBold extends TextView {

    public CustomTextViewHelveticaBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/helvetica_bold.ttf"));
    }
}
