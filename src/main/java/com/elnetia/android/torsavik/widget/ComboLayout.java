/*
 * Shows a bet's summary as a single text view: label, total stake and total odds, with the amount
 * won appended once the bet is settled.
 */
package com.elnetia.android.torsavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AmountFormatter;

import com.elnetia.android.gp.R;

import java.math.BigDecimal;

/** A bet's summary on the ticket detail: its kind, stake and odds, and once settled what it won. */
public class ComboLayout extends LinearLayout {
    private final TextView text;

    public ComboLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        addView(text);
    }

    public void setComboInfo(boolean cashOut, boolean settled, String label, BigDecimal totalStake, BigDecimal totalOdds,
                             BigDecimal totalWin, BigDecimal payout) {
        String line = getContext().getString(R.string.p14_combo_info, label, AmountFormatter.format(totalStake), AmountFormatter.format(totalOdds));
        // Unsettled bets show no won part, so totalWin and payout are ignored then.
        if (settled) {
            // A cashed-out bet shows its payout; any other settled bet shows totalWin.
            line += " " + getContext().getString(R.string.p14_combo_won, AmountFormatter.format(cashOut ? payout : totalWin));
        }
        text.setText(line);
    }
}
