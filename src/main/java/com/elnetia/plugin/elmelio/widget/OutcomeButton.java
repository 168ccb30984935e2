package com.elnetia.plugin.elmelio.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatToggleButton;

import com.elnetia.android.gp.R;

/**
 * The odds toggle of an outcome: its text is the odds (textOn and textOff), and it is checked while
 * the outcome is on the bet slip. After an odds change it shows an up or down arrow beside the odds
 * until it is cleared.
 */
public class OutcomeButton extends AppCompatToggleButton {
    private static final int NO_CHANGE = 0;
    private static final int ODDS_UP = 1;
    private static final int ODDS_DOWN = 2;

    private int oddsChange = NO_CHANGE;

    public OutcomeButton(Context context) {
        super(context);
    }

    public OutcomeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutcomeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showOddsUp() {
        oddsChange = ODDS_UP;
        refresh();
    }

    public void showOddsDown() {
        oddsChange = ODDS_DOWN;
        refresh();
    }

    /** Draws the arrow of the last odds change at the end of the text, or none. */
    public void refresh() {
        int arrow = oddsChange == ODDS_UP ? R.drawable.p09home_odds_up
                : oddsChange == ODDS_DOWN ? R.drawable.p09home_odds_down : 0;
        setCompoundDrawablesWithIntrinsicBounds(0, 0, arrow, 0);
    }

    /** Removes the arrow. */
    public void clear() {
        oddsChange = NO_CHANGE;
        refresh();
    }

    /** Back to plain odds, without an arrow. */
    public void reset() {
        clear();
    }
}
