/*
 * Sets the typeface to fonts/regular.ttf from the app's assets right after the view is built; each
 * instance loads the file again with Typeface.createFromAsset.
 */
package com.norrolin.remote.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input field in the app's regular font.
 */
public class CustomEditTextView extends EditText {

    public CustomEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/regular.ttf"));
    }
}
