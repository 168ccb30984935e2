/*
 * A stepper for how many times the sim ticket is auto-played. Minus, plus and setTimes all pass
 * through setTimes, which clamps the count to 1 through maxTimes, redraws it and tells the
 * listener. The listener hears every call, even when the count did not change.
 */
package com.elnetia.plugin.elmelio.jalvedor.simulate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnetia.android.gp.R;

/**
 * The sim ticket's auto-bet times: minus and plus step how many times the ticket is played, from
 * 1 up to the maximum, and the listener hears each new count.
 */
public class SimulateAutoBetPanel extends LinearLayout {

    public interface AutoBetTimeListener {
        void onAutoBetTimeChanged(int times);
    }

    private final TextView timesView;
    private int times = 1;
    /**
     * This is never below 1, because setMaxTimes clamps it.
     */
    private int maxTimes = 1;
    private AutoBetTimeListener listener;

    public SimulateAutoBetPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView minus = new TextView(context);
        minus.setText("-");
        minus.setOnClickListener(v -> setTimes(times - 1));
        timesView = new TextView(context);
        TextView plus = new TextView(context);
        plus.setText("+");
        plus.setOnClickListener(v -> setTimes(times + 1));
        TextView label = new TextView(context);
        label.setText(R.string.component_jalvedor__auto_bet_times);
        addView(label);
        addView(minus);
        addView(timesView);
        addView(plus);
        // The count is drawn here, before any listener is set, so the starting 1 is not reported.
        show();
    }

    public void setAutoBetTimesListener(AutoBetTimeListener listener) {
        this.listener = listener;
    }

    public void setMaxTimes(int maxTimes) {
        this.maxTimes = Math.max(1, maxTimes);
        // Lowering the maximum pulls the current count down with it. For example, times 5 with
        // setMaxTimes(3) becomes 3, and that is reported.
        setTimes(times);
    }

    public void setTimes(int value) {
        // For example, with maxTimes 3 and times 3, plus calls setTimes(4), the count stays 3, and
        // 3 is reported again.
        times = Math.max(1, Math.min(value, maxTimes));
        show();
        if (listener != null) {
            listener.onAutoBetTimeChanged(times);
        }
    }

    /** Back to a single play. */
    public void reset() {
        setTimes(1);
    }

    private void show() {
        timesView.setText(String.valueOf(times));
    }
}
