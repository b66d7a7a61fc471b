// Stand-in for the collage-views library's touch listener: one finger moves the view, two scale and rotate it.
package com.thuytrinh.android.collageviews;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {
    private float lastX, lastY, lastDistance, lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Screen coordinates, so the view's own movement does not feed back into the gesture.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX(0);
                lastY = event.getRawY(0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(event);
                lastAngle = angle(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() == 2) {
                    int remaining = 1 - event.getActionIndex();
                    lastX = event.getRawX(remaining);
                    lastY = event.getRawY(remaining);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX(0) - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY(0) - lastY);
                    lastX = event.getRawX(0);
                    lastY = event.getRawY(0);
                } else {
                    float distance = distance(event);
                    float angle = angle(event);
                    // Scale is multiplied with no bound in this stub, unlike the library's
                    // listener, which keeps it between a minimum and a maximum scale.
                    float factor = distance / lastDistance;
                    view.setScaleX(view.getScaleX() * factor);
                    view.setScaleY(view.getScaleY() * factor);
                    view.setRotation(view.getRotation() + angle - lastAngle);
                    lastDistance = distance;
                    lastAngle = angle;
                }
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getRawX(1) - event.getRawX(0), event.getRawY(1) - event.getRawY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getRawY(1) - event.getRawY(0), event.getRawX(1) - event.getRawX(0)));
    }
}
