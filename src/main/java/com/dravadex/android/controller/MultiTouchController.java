/*
 * Follows the masked action of each event: the second finger down records the start distance,
 * moves report the ratio to it, and any finger lifting or a cancel ends the pinch. True means a
 * pinch took the event.
 */
package com.dravadex.android.controller;

import android.view.MotionEvent;

import unnamed.MultiTouchListener;

/**
 * Turns two-finger touches into pinch calls: the scale is the fingers' distance against their
 * distance when the second finger went down. It takes the events of a pinch and leaves the rest.
 */
public final class MultiTouchController {
    private final MultiTouchListener listener;
    private float startDistance;
    private boolean pinching;

    public MultiTouchController(MultiTouchListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third finger changes nothing and the
                // event returns the current state.
                if (event.getPointerCount() == 2) {
                    startDistance = distance(event);
                    // Two fingers on one point give zero and start no pinch, so ACTION_MOVE never
                    // divides by zero.
                    pinching = startDistance > 0;
                    if (pinching) listener.onPinchStart();
                }
                return pinching;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() >= 2) {
                    // Example: 100 px at start and 150 px now give onPinch(1.5).
                    listener.onPinch(distance(event) / startDistance);
                }
                return pinching;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pinching) {
                    pinching = false;
                    listener.onPinchEnd();
                    return true;
                }
                return false;
            default:
                return pinching;
        }
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
