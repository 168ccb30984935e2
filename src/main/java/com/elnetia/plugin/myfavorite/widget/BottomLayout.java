package com.elnetia.plugin.myfavorite.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnetia.android.gp.R;

/**
 * Bottom bar of the favourites pages: a left button that clears or resets the page and a right
 * button that saves or moves on. The right button can be relabelled and disabled.
 */
public class BottomLayout extends LinearLayout {

    private final TextView leftButton;
    private final TextView rightButton;
    private BottomLayoutListener listener;

    public BottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        leftButton = addButton(context, R.string.common_functions__clear);
        rightButton = addButton(context, R.string.common_functions__confirm);
        leftButton.setOnClickListener(v -> {
            if (listener != null) listener.onLeftButtonClick();
        });
        rightButton.setOnClickListener(v -> {
            if (listener != null) listener.onRightButtonClick();
        });
    }

    private TextView addButton(Context context, int text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    public void setCallBackListener(BottomLayoutListener listener) {
        this.listener = listener;
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }

    /** Enables or disables the right button; a disabled one is dimmed and ignores taps. */
    public void setEnableButton(boolean enable) {
        rightButton.setEnabled(enable);
        rightButton.setAlpha(enable ? 1f : 0.4f);
    }

    public interface BottomLayoutListener {
        void onLeftButtonClick();

        void onRightButtonClick();
    }
}
