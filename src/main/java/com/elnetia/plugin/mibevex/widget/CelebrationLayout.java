/*
 * End-of-game panel that swaps between a small and a big celebration view and shows the cash-out
 * amount with one button. onFinishInflate finds the views, sets the button label, wires the button
 * to CelebrationListener.onButtonDoneClick and loads two images named by EventActionListener.
 * showResult then picks the view, the button text and the amount.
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

public class CelebrationLayout extends RelativeLayout {
    public interface CelebrationListener {
        void onButtonDoneClick();
    }

    private TextView amountText;
    private RelativeLayout smallCelebrationLayout;
    private RelativeLayout bigCelebrationLayout;
    private FullButtonLayout nextButton;
    private CelebrationListener listener;

    public CelebrationLayout(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    public CelebrationLayout(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        amountText = (TextView) findViewById(R.id.cashout_amount);
        nextButton = (FullButtonLayout) findViewById(R.id.custom_btn_next);
        smallCelebrationLayout = (RelativeLayout) findViewById(R.id.small_celebration);
        bigCelebrationLayout = (RelativeLayout) findViewById(R.id.big_celebration);
        // Starts as the OK text; showResult later replaces it, because setLabel and setText write
        // to the same TextView.
        nextButton.setLabel(getResources().getString(R.string.common_functions__ok));
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is looked up on each click, so with none set a click only plays the
                // button's sound.
                if(listener != null){
                    listener.onButtonDoneClick();
                }
            }
        });
        ImageService imageService = ServiceLocator.getImageService();
        ImageView celebrationImage = (ImageView) findViewById(R.id.ss_celebration_image);
        imageService.loadImageInto(EventActionListener.winningImage, celebrationImage);

        ImageView gpCelebration = (ImageView) findViewById(R.id.cashout_amount_title);
        imageService.loadImageInto(EventActionListener.amountTitleImage, gpCelebration);
    }

    public void setListener(CelebrationListener listener) {
        this.listener = listener;
    }

    /**
     * A win shows the big view with the start text, and any other result shows the small view with
     * the OK text. Either path leaves exactly one of the two views visible, and the amount is
     * formatted from String.valueOf(amount).
     */
    public void showResult(boolean gameWin, float amount, String chance) {
        if (gameWin) {
            smallCelebrationLayout.setVisibility(GONE);
            bigCelebrationLayout.setVisibility(VISIBLE);
            nextButton.setText(getResources().getString(R.string.common_functions__start));
        } else {
            smallCelebrationLayout.setVisibility(VISIBLE);
            bigCelebrationLayout.setVisibility(GONE);
            nextButton.setText(getResources().getString(R.string.common_functions__ok));
        }

        amountText.setText(AmountFormatter.format(String.valueOf(amount)));
    }

}
