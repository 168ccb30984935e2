/*
 * Panel showing the current shot round and the next win amount, with a continue button and a
 * cash-out button that report to a CashOutListener. onFinishInflate finds the views and configures
 * both buttons as small-text ButtonLayouts with green and dark backgrounds. It also wires their
 * clicks and loads the winning image named by EventActionListener through the ImageService.
 * updateRoundInfo fills the label and amount and records the round for getCashoutRound.
 */
package com.elnetia.plugin.mibevex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ServiceLocator;
import app.util.AmountFormatter;

import app.sound.EventActionListener;

import com.elnetia.android.gp.R;
import com.elnetia.android.service.ImageService;

public class CashOutLayout extends RelativeLayout {
    /**
     * Receives the two button presses; the layout holds one listener at a time, and setListener
     * replaces it.
     */
    public interface CashOutListener {
        void onButtonContinueClick();
        void onButtonCashOutClick();
    }

    private TextView roundLabel;
    private TextView amountText;
    private ButtonLayout continueButton;
    private ButtonLayout cashOutButton;
    private CashOutListener listener;
    /**
     * Stays 0 until updateRoundInfo is first called.
     */
    private int cashoutRound = 0;

    public CashOutLayout(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    public CashOutLayout(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
    }

    public void setListener(CashOutListener listener) {
        this.listener = listener;
    }

    /**
     * The label is chosen from round % 10, except that rounds ending in 11 to 13 use the n-shot
     * text, and the round is kept for getCashoutRound. Example:
     * round 2 gives the second-shot text, and round 5 gives the n-shot text filled with "5".
     */
    public void updateRoundInfo(int round, float amount) {
        // Rounds ending in 11, 12 or 13 are forced to 0 so that they take the n-shot text. Round
        // 12 shows the n-shot text with "12", while round 21 ends in 1 and shows the first-shot
        // text.
        int lastDigital = (round % 100 >= 11 && round % 100 <= 13) ? 0 : round % 10;
        cashoutRound = round;

        if (lastDigital == 1) {
            roundLabel.setText(getContext().getString(R.string.sporty_soccer__first_shot));
        } else if (lastDigital == 2) {
            roundLabel.setText(getContext().getString(R.string.sporty_soccer__second_shot));
        } else if (lastDigital == 3) {
            roundLabel.setText(getContext().getString(R.string.sporty_soccer__third_shot));
        } else {
            roundLabel.setText(getContext().getString(R.string.sporty_soccer__n_shot, String.valueOf(round)));
        }

        // The float goes through String.valueOf before formatting, so 12.5f is passed as "12.5".
        amountText.setText(AmountFormatter.format(String.valueOf(amount)));
    }

    public int getCashoutRound(){
        return cashoutRound;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        roundLabel = findViewById(R.id.shot_round);
        amountText = findViewById(R.id.ss_cash_out_next_win_amount);

        continueButton = findViewById(R.id.btn_continue);
        continueButton.configure(1,
                100,
                getContext().getString(R.string.common_functions__game_challenge),
                R.drawable.icon_practice);
        continueButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener is read at click time, so setListener may be called before or after
                // inflation.
                if (listener != null) {
                    listener.onButtonContinueClick();
                }
            }
        });

        cashOutButton = findViewById(R.id.btn_cash_out);
        cashOutButton.configure(1,
                101,
                getContext().getString(R.string.common_functions__cash_out),
                R.drawable.icon_cashout);
        cashOutButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onButtonCashOutClick();
                }
            }
        });
        ImageService imageService = ServiceLocator.getImageService();
        ImageView winningImage = findViewById(R.id.winning_image);
        imageService.loadImageInto(EventActionListener.winningImage, winningImage);

    }

    public void setBtnCashOutText(CharSequence text) {
        cashOutButton.setText(text);
    }
}
