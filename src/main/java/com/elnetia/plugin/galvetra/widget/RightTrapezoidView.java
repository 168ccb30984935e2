package com.elnetia.plugin.galvetra.widget;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

/** The away team's band on a swipe-bet card: a trapezoid whose left edge slants inwards, in one colour. */
public class RightTrapezoidView extends LeftTrapezoidView {

    public RightTrapezoidView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void trace(Path path, int w, int h) {
        path.moveTo(h / 2f, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h);
        path.lineTo(0, h);
    }
}
