package com.elnetia.plugin.myfavorite.widget.item;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import java.math.BigDecimal;

import alvilio.QuickAddStakeItemListener;

/**
 * One quick-add stake slot: a title, the stake field (typed on the app's own number keyboard, so
 * the system keyboard stays hidden) and an error line under it.
 */
public class QuickAddStakeItem extends LinearLayout {
    private final TextView titleView;
    private final EditText editText;
    private final TextView errorView;
    private QuickAddStakeItemListener listener;

    public QuickAddStakeItem(Context context) {
        this(context, null);
    }

    public QuickAddStakeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setShowSoftInputOnFocus(false);
        errorView = new TextView(context);
        errorView.setTextColor(Color.rgb(0xC6, 0x28, 0x28));
        errorView.setVisibility(GONE);
        addView(titleView);
        addView(editText);
        addView(errorView);
        OnClickListener onClick = v -> {
            if (listener != null) {
                listener.onItemClick(this);
            }
        };
        setOnClickListener(onClick);
        editText.setOnClickListener(onClick);
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                onClick.onClick(v);
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public void setupTitle(@StringRes int title) {
        titleView.setText(title);
    }

    public void setListener(QuickAddStakeItemListener listener) {
        this.listener = listener;
    }

    /** The stake as typed; empty when the slot is unset. */
    public String getStake() {
        return editText.getText().toString().trim();
    }

    /** A null stake leaves the slot empty; whole amounts show without decimals. */
    public void setupStake(Double stake) {
        editText.setText(stake == null ? "" : BigDecimal.valueOf(stake).stripTrailingZeros().toPlainString());
        showError(false, null);
    }

    public void clearStake() {
        editText.setText("");
        showError(false, null);
    }

    public void showError(boolean show, String message) {
        errorView.setText(message);
        errorView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
