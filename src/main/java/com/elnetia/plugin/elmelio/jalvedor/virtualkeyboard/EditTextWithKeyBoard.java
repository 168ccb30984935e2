/*
 * Pairs a stake label and an amount field with the app's own KeyboardView stacked beneath them. A
 * tap on the field opens that keyboard and reports it. Each text change is passed on to the
 * listener, and the keyboard's done button reports the current amount as confirmed and then closes
 * the keyboard.
 */
package com.elnetia.plugin.elmelio.jalvedor.virtualkeyboard;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.jalvedor.JalvedorStakeState;

/**
 * A stake field of the bet slip: the line's name, its amount, and the app's own number keyboard
 * below, which opens when the amount is tapped (the system keyboard never shows).
 */
public class EditTextWithKeyBoard extends LinearLayout {

    public interface Listener {
        void onKeyboardOpened();

        void onKeyboardClosed();

        void onStakeTextChanged(String stake);

        void onStakeConfirmed(String stake);
    }

    private static final int STAKE_MODE = 1;

    private final TextView stakeLabel;
    private final EditText amountInput;
    private final KeyboardView keyboard;
    private Listener listener;

    public EditTextWithKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        stakeLabel = new TextView(context);
        amountInput = new EditText(context);
        amountInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Turning off the soft input on focus keeps the system keyboard from showing over the
        // app's own keyboard.
        amountInput.setShowSoftInputOnFocus(false);
        keyboard = new KeyboardView(context, null);
        // The keyboard starts hidden and is only opened by showKeyboard().
        keyboard.setVisibility(GONE);
        addView(stakeLabel);
        addView(amountInput);
        addView(keyboard);

        amountInput.setOnClickListener(v -> showKeyboard());
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This also fires for setInputData(), so the listener hears text set in code, not
                // only typed text.
                if (listener != null) listener.onStakeTextChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        keyboard.setOnDoneButtonClickListener(v -> {
            // The amount is reported before the keyboard closes, so onStakeConfirmed comes before
            // onKeyboardClosed.
            if (listener != null) listener.onStakeConfirmed(getInputData());
            hideKeyboard();
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The name of the line this stake is for. */
    public String getStakeText() {
        return stakeLabel.getText().toString();
    }

    public void setStakeText(String text) {
        stakeLabel.setText(text);
    }

    public String getInputData() {
        return amountInput.getText().toString();
    }

    public void setInputData(String input) {
        amountInput.setText(input);
    }

    public KeyboardView getKeyBoard() {
        return keyboard;
    }

    public void showKeyboard() {
        // The stake state is bound to this field before the keyboard opens.
        JalvedorStakeState.bindKeyboard(this);
        keyboard.showFor(amountInput, STAKE_MODE);
        if (listener != null) listener.onKeyboardOpened();
    }

    public void hideKeyboard() {
        // Closing a keyboard that is not showing does nothing, so onKeyboardClosed comes only
        // after it was open.
        if (!keyboard.isKeyboardShown()) return;
        keyboard.hide();
        if (listener != null) listener.onKeyboardClosed();
    }
}
