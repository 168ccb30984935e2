/*
 * Builds in code a row of two equal-width buttons. The left button's text and count, and the right
 * button's count, are kept in fields, so each setter redraws its button's full text from them. The
 * right button always shows the place-bet string.
 */
package com.elnetia.android.torsavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elnetia.android.gp.R;

/**
 * The Instant Virtuals pages' bottom bar: the left button (next round or open bets, with the
 * round's ticket count) and Place Bet (with the slip's selection count).
 */
public class PlaceBetButtonLayout extends LinearLayout {
    private final Button leftButton;
    private final Button rightButton;
    /**
     * Empty until setLeftActionBtnText is called, so the left button starts blank.
     */
    private String leftText = "";
    private int leftCount;
    private int rightCount;

    public PlaceBetButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        leftButton = new Button(context);
        // The ids let other code find these code-built buttons by id.
        leftButton.setId(R.id.btn_open_bets);
        rightButton = new Button(context);
        rightButton.setId(R.id.btn_place_bet);
        addView(leftButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(rightButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // Sets the right button's text at once, since no setter may be called before the bar is
        // shown.
        showRight();
    }

    public void setLeftActionBtnText(String text) {
        leftText = text;
        showLeft();
    }

    public void setLeftCountBadge(int count) {
        leftCount = count;
        showLeft();
    }

    public void setRightCountBadge(int count) {
        rightCount = count;
        showRight();
    }

    public void setLeftBtnClick(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightBtnClick(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    private void showLeft() {
        // Only a positive count is shown; for example "Open bets" with 3 becomes "Open bets (3)",
        // while 0 leaves "Open bets".
        leftButton.setText(leftCount > 0 ? leftText + " (" + leftCount + ")" : leftText);
    }

    private void showRight() {
        // The label is read from resources on every redraw, with the count added as on the left.
        String text = getContext().getString(R.string.place_bet);
        rightButton.setText(rightCount > 0 ? text + " (" + rightCount + ")" : text);
    }
}
