/*
 * A TextView subclass whose only constructor takes a context, attributes and default style,
 * passing them straight to TextView.
 */
package com.norrolin.remote.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class Custom extends TextView {

    public Custom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
