/*
 * Draws a vertical connector through the view's horizontal centre. The top line runs down to just
 * above the marker, the marker sits centred, and the bottom line runs from just below the marker
 * to the bottom edge. initLine chooses which lines appear, and the setters change paints, sizes
 * and the marker. Each setter calls invalidate, so onDraw picks up the new values.
 */
package com.dorrimex.android.common_ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * One step of a vertical timeline: a marker in the middle with a line above and below it. The
 * position (1 first, 2 last, 0 between) drops the line before the first step and after the last.
 */
public class TimelineView extends View {
    private final Paint startPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint endPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable marker;
    /**
     * Marker width and height in pixels. Half of it, plus linePadding, sets where each line stops.
     */
    private int markerSize = 15;
    /**
     * Extra gap in pixels between the marker's edge and each line's end.
     */
    private int linePadding;
    private boolean drawStartLine = true;
    private boolean drawEndLine = true;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both lines start 2 px wide.
        setLineWidth(2);
    }

    public void initLine(int position) {
        // Position 1 hides the top line and position 2 hides the bottom line. Any other value,
        // such as 0, keeps both.
        drawStartLine = position != 1;
        drawEndLine = position != 2;
        invalidate();
    }

    public void setStartLineColor(int color, int position) {
        startPaint.setColor(color);
        invalidate();
    }

    public void setEndLineColor(int color, int position) {
        endPaint.setColor(color);
        invalidate();
    }

    public void setLineWidth(int width) {
        startPaint.setStrokeWidth(width);
        endPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setLinePadding(int padding) {
        linePadding = padding;
        invalidate();
    }

    public void setMarkerSize(int size) {
        markerSize = size;
        invalidate();
    }

    public void setMarker(Drawable marker, int color) {
        // mutate gives this view its own drawable state, so the tint does not spread to other
        // users of the same drawable. A null marker clears it, and onDraw then draws the lines
        // only.
        this.marker = marker == null ? null : marker.mutate();
        if (this.marker != null) {
            this.marker.setTint(color);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // At height 100, markerSize 15 and linePadding 5: cy is 50 and half is 7.5, so the top
        // line ends at 37.5 and the bottom line starts at 62.5.
        float half = markerSize / 2f;
        if (drawStartLine) {
            canvas.drawLine(cx, 0, cx, cy - half - linePadding, startPaint);
        }
        if (drawEndLine) {
            canvas.drawLine(cx, cy + half + linePadding, cx, getHeight(), endPaint);
        }
        if (marker != null) {
            // The bounds are truncated to int, so a centre of 50 and a half of 7.5 give 42 to 57.
            marker.setBounds((int) (cx - half), (int) (cy - half), (int) (cx + half), (int) (cy + half));
            marker.draw(canvas);
        }
    }
}
