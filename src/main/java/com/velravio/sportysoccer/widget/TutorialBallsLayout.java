package com.velravio.sportysoccer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The tutorial's row of three balls. Its views are laid out one under another.
 */
public class TutorialBallsLayout extends LinearLayout {

    public TutorialBallsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

}
