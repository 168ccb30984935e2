package com.elnetia.plugin.galvetra.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** The home team's band on a swipe-bet card: a trapezoid whose right edge slants inwards, in one colour. */
public class LeftTrapezoidView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LeftTrapezoidView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        path.reset();
        trace(path, w, h);
        path.close();
        canvas.drawPath(path, paint);
    }

    /** The band's outline: the right edge slants inwards. */
    protected void trace(Path path, int w, int h) {
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w - h / 2f, h);
        path.lineTo(0, h);
    }
}
