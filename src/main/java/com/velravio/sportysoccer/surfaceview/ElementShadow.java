/*
 * A shadow element that starts with zero bounds and full alpha and is positioned by its center and
 * half extents. toString lists its geometry, alpha, rotation values and collision areas.
 */
package com.velravio.sportysoccer.surfaceview;

import java.util.Arrays;

public class ElementShadow extends Element {            // 游戏元素：阴影

    public ElementShadow() {
        super(0, 0, 0, 0, 1);
    }

    /**
     * A center of (100, 50) with half sizes 20 and 10 gives bounds 80, 40, 120, 60.
     */
    public void setCenteredBounds(float centerX, float centerY, float halfWidth, float halfHeight) {
        setBounds(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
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
