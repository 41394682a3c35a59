/*
 * Turns raw Android gesture callbacks into the six events of GestureInterface. A GestureDetector
 * feeds this listener. onSingleTapUp and onLongPress are passed straight through, onFling
 * classifies the movement by its dominant axis and direction, and onDown and onScroll only log.
 * exposeSwipe must be called before any tap, long press or fling arrives, because those callbacks
 * use gestureInterface without a null check.
 */
package com.norrolin.remote.controller;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.norrolin.remote.utils.AndroidAppUtils;

/**
 * Gesture Detecter class to perform swipes across screens
 */
public class GestureDetecterClass implements GestureDetector.OnGestureListener {

    private static final String TAG = GestureDetecterClass.class.getName();
    private float x1;
    private float x2;
    private float y1;
    private float y2;
    private float xdiff;
    private float ydiff;
    private GestureInterface gestureInterface;

    @Override
    public boolean onDown(MotionEvent e) {
        Log.d("Gesture ", " onDown");
        // Returning true from onDown makes GestureDetector keep tracking the gesture, so the later
        // scroll and fling callbacks are delivered.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Log.d("Gesture ", " onSingleTapUp");
        gestureInterface.onSingleTapUp();
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

        Log.d("Gesture ", " onShowPress");
    }

    @Override
    public void onLongPress(MotionEvent e) {

        Log.d("Gesture ", " onLongPress");
        gestureInterface.onLongPress();
    }



    public void exposeSwipe(GestureInterface gestureInterface) {
        this.gestureInterface = gestureInterface;

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.d("Gesture ", " onScroll");
        if (e1 != null && e2 != null) {
            // Compares only the start and end Y values; when they are equal, nothing is logged.
            if (e1.getY() < e2.getY()) {
                Log.d("Gesture ", " Scroll Down");
            }
            if (e1.getY() > e2.getY()) {
                Log.d("Gesture ", " Scroll Up");

            }
        }
        return true;
    }


    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        // The first event may be null when the down event was not seen, as in onScroll.
        if (event1 == null || event2 == null) {
            return false;
        }
        x1 = event1.getX();
        y1 = event1.getY();
        x2 = event2.getX();
        y2 = event2.getY();
        // Absolute horizontal and vertical distances between the start and end points.
        xdiff = (x1 - x2 < 0) ? -(x1 - x2) : x1 - x2;
        ydiff = (y1 - y2 < 0) ? -(y1 - y2) : y1 - y2;

        // Example: start (100, 200) and end (300, 250) give xdiff 200 and ydiff 50, so the
        // horizontal branch runs, and because x1 < x2 it fires onRightSwipe.
        if (xdiff > ydiff) {
            if (x1 < x2) {
                AndroidAppUtils.showLog(TAG,"left to right swipped");
                gestureInterface.onRightSwipe();
            } else {
                AndroidAppUtils.showLog(TAG,"right to left swipped");
                gestureInterface.onSwipeLeft();
            }
        }
        // When xdiff equals ydiff neither branch fires, but the fling is still reported as
        // consumed.
        if (ydiff > xdiff) {
            if (y1 < y2) {
                AndroidAppUtils.showLog(TAG,"up to down swipped");
                gestureInterface.onSwipeDown();
            } else {
                AndroidAppUtils.showLog(TAG,"down to up swipped");
                gestureInterface.onSwipeUp();
            }

        }
        return true;
    }


    /**
     * Expose all swipes for simplification
     */
    public interface GestureInterface {
        void onSingleTapUp();

        void onLongPress();

        void onSwipeLeft();

        void onRightSwipe();

        void onSwipeUp();

        void onSwipeDown();
    }

}
