/*
 * Loads fonts/helvetica_light.ttf from the asset folder during construction and sets it on the
 * text view; the font file is read anew for each instance created.
 */
package com.norrolin.remote.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text in the light Helvetica-style font.
 */
public class CustomTextViewHelveticaLight extends TextView {

    public CustomTextViewHelveticaLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/helvetica_light.ttf"));
    }
}
