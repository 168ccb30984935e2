/*
 * A circular game object whose bounds are set from a centre, using its one radius for both the
 * horizontal and the vertical radius.
 */
package com.elnetia.plugin.mibevex.surfaceview;

class CircleElement extends GameObject {

    private float radius;

    CircleElement(float centerX, float centerY, float radius) {

        super(0f, 0f, 0f, 0f, 1f);

        this.radius = radius;
        setCenterAndRadii(centerX, centerY, radius, radius);
    }

    public float getRadius() {

        return radius;
    }
}
