/*
 * Builds one set of anti-aliased Paint objects, created once by the view and handed to every
 * renderer on each frame through attach.
 */
package com.elnetia.plugin.mibevex.surfaceview;

import android.graphics.Color;
import android.graphics.Paint;

class PaintHolder {

    private Paint shadowPaint;
    private Paint strokePaint,outlinePaint;
    private Paint fillPaint;

    PaintHolder() {

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(Color.BLACK);

        // Draws 4-pixel white outlines rather than filled shapes.
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(4f);

        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStrokeWidth(6f);
    }

    Paint getFillPaint() {
        return fillPaint;
    }

    Paint getStrokePaint() {
        return strokePaint;
    }

    Paint getShadowPaint() {
        return shadowPaint;
    }
}
