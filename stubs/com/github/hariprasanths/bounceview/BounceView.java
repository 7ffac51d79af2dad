/*
 * Stand-in for the BounceView library (com.github.hariprasanths:bounceview), which the registry
 * doesn't serve: only the member that the app calls.
 */
package com.github.hariprasanths.bounceview;

import android.view.MotionEvent;
import android.view.View;

public class BounceView {

    private static final float PRESSED_SCALE = 0.9f;
    private static final long DURATION = 100;

    /**
     * The view shrinks a little while pressed and springs back on release or cancel. The touch is
     * not consumed, so the view's own OnClickListener still gets the click.
     */
    public static void addAnimTo(View view) {
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(DURATION);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.animate().scaleX(1f).scaleY(1f).setDuration(DURATION);
                    break;
            }
            return false;
        });
    }
}
