package com.norrolin.remote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A view tile of the multiple-view screen. A touch that starts on it is reported to the hosting
 * screen when that screen implements OnTouchStart; the touch itself goes on as usual.
 */
public class CustomLinearLayout extends LinearLayout {

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getContext() instanceof OnTouchStart) {
            ((OnTouchStart) getContext()).onTouchDown(this);
        }
        return super.dispatchTouchEvent(event);
    }

    public interface OnTouchStart {
        void onTouchDown(View view);
    }
}
