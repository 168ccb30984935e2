/*
 * A game object used as a shadow, whose rectangle is set from a centre and two radii and read back
 * as a RectF.
 */
package com.elnetia.plugin.mibevex.surfaceview;

import android.graphics.RectF;

import java.util.Arrays;

public class ShadowElement extends GameObject {

    public ShadowElement() {

        super(0f, 0f, 0f, 0f, 1f);
    }

    RectF getBounds() {

        // Returns a new RectF on each call, so changing it does not move the shadow.
        return new RectF(left, top, right, bottom);
    }

    void setCenteredBounds(float centerX, float centerY, float radiusX, float radiusY) {

        // Example: centre (100, 50) with radii 20 and 10 gives left 80, top 40, right 120, bottom
        // 60.
        setBounds(
                centerX - radiusX,
                centerY - radiusY,
                centerX + radiusX,
                centerY + radiusY);
    }

    @Override
    public String toString() {
        return "ElementShadow{" +
                "left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                ", alphaProportion=" + alphaProportion +
                ", rollingXDegrees=" + rollingXDegrees +
                ", rollingYDegrees=" + rollingYDegrees +
                ", rotateDegrees=" + rotateDegrees +
                ", collisionArea=" + Arrays.toString(collisionArea) +
                '}';
    }
}
