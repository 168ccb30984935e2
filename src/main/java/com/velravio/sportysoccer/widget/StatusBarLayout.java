package com.velravio.sportysoccer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The game's status bar: the streak, the info line and the leaderboard icon. Its views are laid out one under another.
 */
public class StatusBarLayout extends LinearLayout {

    public StatusBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

}
