package com.velravio.sportysoccer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The stake panel of the game: the balance, the stake coins and input with its keypad, and the place-bet
 * button. Its views are laid out one under another.
 */
public class StakeLayout extends LinearLayout {

    public StakeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

}
