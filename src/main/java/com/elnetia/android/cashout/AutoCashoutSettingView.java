package com.elnetia.android.cashout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.CashOut;
import com.elnetia.plugin.galtaNor.data.GaltaNor;

/**
 * The older cash-out page's auto cash-out rule: the share of the stake the rule cashes out (all of
 * it at the bar's end) with the amount that triggers it, and the button that sets the rule.
 */
public class AutoCashoutSettingView extends LinearLayout {
    private static final int MAX_PROGRESS = 1000000;

    /** Told of each move of the stake share and of a tap on the set-rule button. */
    public interface SettingListener {
        void onStakeChanged(int stake);

        void onAutoCashOut(CashOutItemWrapper item, boolean isPartial);
    }

    private final TextView amountText;
    private final SeekBar seekBar;
    private final TextView setButton;

    public AutoCashoutSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        amountText = new TextView(context);
        seekBar = new SeekBar(context);
        seekBar.setMax(MAX_PROGRESS);
        setButton = new TextView(context);
        setButton.setText(R.string.cashout__auto);
        addView(amountText);
        addView(seekBar);
        addView(setButton);
    }

    public void bind(final CashOutItemWrapper item, final SettingListener listener, GaltaNor config, boolean init) {
        final CashOut cashOut = item.bet.cashOut;
        if (init) seekBar.setProgress(MAX_PROGRESS);
        seekBar.setVisibility(cashOut != null && cashOut.isSupportPartial ? VISIBLE : GONE);
        showAmount(cashOut, seekBar.getProgress());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                showAmount(cashOut, progress);
                listener.onStakeChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        setButton.setOnClickListener(v -> listener.onAutoCashOut(item, seekBar.getProgress() < MAX_PROGRESS));
    }

    private void showAmount(CashOut cashOut, int progress) {
        amountText.setText(cashOut == null ? "" : CashOutUtils.formatAmount(cashOut.getAutoCashOutAmount(progress).toPlainString()));
    }
}
