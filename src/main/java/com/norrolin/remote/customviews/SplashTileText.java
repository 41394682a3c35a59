/*
 * A TextView that sets the bold Futura font from the app's assets whenever it is built with
 * attributes, as it is when inflated from a layout.
 */
package com.norrolin.remote.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class SplashTileText extends TextView {


    public SplashTileText(Context context) {
        super(context);
    }

    public SplashTileText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SplashTileText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SplashTileText(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Each call loads the font from the asset again, so every instance reads the file; the path,
     * spaces included, must match the file under assets.
     */
    private void init() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/Futura bt bold.ttf");
        setTypeface(tf);
    }


}
