/*
 * Moves a point inside a rectangle one frame at a time, each axis driven by its own AxisMotion.
 * generate advances the stored currentStep by speed * dt along the current direction. It asks that
 * axis's direction strategy for a new direction when a step would cross an edge or the scheduled
 * change time has passed, then clamps the point to the bounds. generate reads currentStep, so
 * initialize must run first; the constructor does this.
 */
package com.velravio.sportysoccer.surfaceview.generator;

import android.graphics.RectF;

public class BouncePathGenerator extends BaseGenerator<DataStep> {

    public final AxisMotion xAxis;
    public final AxisMotion yAxis;
    public final RectF bounds;
    public long lastXChangeTime;
    public long lastYChangeTime;
    public DataStep currentStep;

    public BouncePathGenerator(AxisMotion xAxis, AxisMotion yAxis, RectF bounds) {
        this.xAxis = xAxis;
        // A missing y axis becomes the zero-speed AxisMotion, so y never moves.
        this.yAxis = (yAxis == null) ? new AxisMotion() : yAxis;
        this.bounds = bounds;
        initialize();
    }

    @Override
    public DataStep generate(long t, long dt) {
        float x = currentStep.getCenterX();
        float y = currentStep.getCenterY();
        int dirX = currentStep.getDirX();
        int dirY = currentStep.getDirY();

        // update x
        float stepX = xAxis.speed * dt;
        // Zero speed or dt 0 leaves both x and dirX unchanged.
        if (stepX > 0) {
            // bounds out value for check edge
            boolean reachFarEdge = (x + stepX) > bounds.right;
            boolean reachMinEdge = (x - stepX) < bounds.left;
            // Both edges are tested a full step away whatever the current direction, so a point
            // within one step of either side asks for a new direction. Example: left 0, x 3, stepX
            // 5 gives reachMinEdge true. A changeInterval of 0 limits changes to edges.
            if ((xAxis.changeInterval > 0 && t > lastXChangeTime)
                    || reachFarEdge || reachMinEdge) {
                dirX = xAxis.direction.getNextDirection(dirX, reachFarEdge, reachMinEdge);
                lastXChangeTime = xAxis.nextChangeTime(t);
            }
            // bounds limit
            x = Math.max(Math.min(x + dirX * stepX, bounds.right), bounds.left);
        }
        // update y
        float stepY = yAxis.speed * dt;
        if (stepY > 0) {
            // bounds out value for check edge
            boolean reachFarEdge = (y + stepY) > bounds.bottom;
            boolean reachMinEdge = (y - stepY) < bounds.top;
            if ((yAxis.changeInterval > 0 && t > lastYChangeTime)
                    || reachFarEdge || reachMinEdge) {
                dirY = yAxis.direction.getNextDirection(dirY, reachFarEdge, reachMinEdge);
                lastYChangeTime = yAxis.nextChangeTime(t);
            }
            // bounds limit
            y = Math.max(Math.min(y + dirY * stepY, bounds.bottom), bounds.top);
        }
        currentStep = new DataStep(t, x, y, dirX, dirY);
        return currentStep;
    }

    public final void initialize() {
        float startX = xAxis.startPosition;
        // A quarter of the bounds size stands in for a frame step here, so a start within 25% of a
        // side counts as touching that edge.
        float stepX = bounds.width() * 0.25f;
        float startY = yAxis.startPosition;
        float stepY = bounds.height() * 0.25f;

        long t = System.currentTimeMillis();
        float x = xAxis.startPosition;
        float y = yAxis.startPosition;
        boolean reachFarEdge = (startX + stepX) > bounds.right;
        boolean reachMinEdge = (startX - stepX) < bounds.left;
        // Direction 0 is passed because there is no earlier movement.
        int dirX = xAxis.direction.getNextDirection(0, reachFarEdge, reachMinEdge);
        reachFarEdge = (startY + stepY) > bounds.bottom;
        reachMinEdge = (startY - stepY) < bounds.top;
        int dirY = yAxis.direction.getNextDirection(0, reachFarEdge, reachMinEdge);

        currentStep = new DataStep(t, x, y, dirX, dirY);
    }

}
