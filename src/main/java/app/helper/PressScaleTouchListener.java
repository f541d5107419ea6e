/*
 * Gives a view a press effect: it shrinks to 95% on touch, tracks whether the finger is still
 * inside, and fires a click on release only if so.
 */
package app.helper;

import android.view.MotionEvent;
import android.view.View;

public class PressScaleTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(50);
                v.setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();

                // Bounds are strict, so a touch exactly at 0 on the left or top edge counts as
                // outside.
                boolean isInside = (x > 0 && x < v.getWidth() && y > 0 && y < v.getHeight());
                if (v.isPressed() != isInside) {
                    v.setPressed(isInside);
                }
                break;
            case MotionEvent.ACTION_UP:
                v.animate().scaleX(1).scaleY(1);
                if (v.isPressed()) {
                    v.performClick();
                    v.setPressed(false);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                v.animate().scaleX(1).scaleY(1);
                break;
        }

        // Every event is consumed, so the view's own click handling is bypassed and performClick
        // on release is the only click.
        return true;

    }
}
