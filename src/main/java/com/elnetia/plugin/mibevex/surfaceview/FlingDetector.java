/*
 * Decides once, at construction, whether a swipe between two touch events counts as a fling on a
 * target object. It snapshots the target's bounds and the angle between the two touch points, then
 * computeFling checks them. isFling, getAngle and getVelocityY only return the stored results.
 */
package com.elnetia.plugin.mibevex.surfaceview;

import android.graphics.RectF;
import android.view.MotionEvent;

class FlingDetector {

    private final MotionEvent e1;
    private final MotionEvent e2;
    private final float velocityX;
    private final float velocityY;
    private final RectF soccerRect;
    private final float angle;
    private final boolean flung;

    @Override
    public String toString() {
        return "FlingDetector{" +
                "e1=" + e1 +
                ", e2=" + e2 +
                ", velocityX=" + velocityX +
                ", velocityY=" + velocityY +
                ", soccerRect=" + soccerRect +
                ", angle=" + angle +
                '}';
    }

    FlingDetector(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY, GameObject target) {

        this.e1 = e1;
        this.e2 = e2;
        this.velocityX = velocityX;
        this.velocityY = velocityY;

        soccerRect = new RectF(target.getLeft(),
                target.getTop(),
                target.getRight(),
                target.getBottom());
        angle = MibevexUtils.angleBetween(e1.getX(), e1.getY(), e2.getX(), e2.getY());
        flung = computeFling();
    }

    private boolean computeFling() {

        // The swipe must start inside the target's bounds, edges included.
        if (e1.getX() < soccerRect.left || e1.getX() > soccerRect.right) {
            return false;
        }
        if (e1.getY() < soccerRect.top || e1.getY() > soccerRect.bottom) {
            return false;
        }
        // Screen y grows downward, so a zero or positive change means the swipe did not move up.
        if (e2.getY() - e1.getY() >= 0f) {
            return false;
        }
        // Only angles from 30 to 150 inclusive pass; 20 or 170 is rejected.
        if (angle < 30f || angle > 150f) {
            return false;
        }

        return true;
    }

    boolean isFling() {
        return flung;
    }

    float getAngle() {

        return angle;
    }

    float getVelocityY() {

        return velocityY;
    }
}
