/*
 * Lets the user enter a default stake on an in-app number keyboard and checks it against the
 * minimum and maximum from AppConfig. onFinishInflate finds the child views, wires the keyboard
 * callbacks and then sets up the input, so the other methods rely on inflation having finished.
 * Touching the field opens the keyboard. Pressing done runs validateStake, which normalises the
 * text, shows an error when the stake is out of range and hides the keyboard once it passes.
 */
package com.elnetia.plugin.myfavorite.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.jalvedor.AppConfig;
import app.country.CountryManager;
import app.util.ActivityNavigator;
import app.util.NumberFormatUtils;

import com.elnetia.android.gp.R;
import com.elnetia.android.torsavik.widget.DecimalInputFilter;
import com.elnetia.plugin.elmelio.jalvedor.virtualkeyboard.KeyboardView;

public class DefaultStakeLayout extends LinearLayout {

    private final AppConfig stakeLimits = AppConfig.getInstance();
    /**
     * Field initialisers run after the LinearLayout constructor returns, so getContext() is
     * already set here; showError swaps these two drawables onto editContainer.
     */
    private final Drawable normalBackground = ContextCompat.getDrawable(getContext(), R.drawable.my_stake_bg);
    private final Drawable errorBackground = ContextCompat.getDrawable(getContext(), R.drawable.my_stake_error_bg);

    private View keyboardContainer;
    private EditText stakeInput;
    private KeyboardView keyboard;
    private TextView currencyLabel;
    private RelativeLayout editContainer;
    private TextView errorText;

    public DefaultStakeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultStakeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The text is set even when hiding, so passing null also clears the old message.
     */
    private void showError(boolean show, String text) {
        errorText.setText(text);
        errorText.setVisibility(show ? VISIBLE : GONE);
        editContainer.setBackground(show ? errorBackground : normalBackground);
    }

    /**
     * Clearing focus means the next touch on the field goes through onInputTouch again and reopens
     * the keyboard.
     */
    private void hideKeyboard() {
        keyboardContainer.setVisibility(GONE);
        keyboard.hide();
        stakeInput.clearFocus();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupInput() {
        // The filter gets the character count of the maximum stake's printed form (5 when it
        // prints as 50000) and 2.
        stakeInput.setFilters(new InputFilter[]{
                new DecimalInputFilter(String.valueOf(stakeLimits.getMaxStake()).length(), 2),
        });
        stakeInput.setHint(getContext().getString(R.string.component_jalvedor__min_vstake, NumberFormatUtils.format(stakeLimits.getMinStake())));
        // Stops the system soft keyboard from opening on focus; onInputTouch shows the
        // KeyboardView instead.
        stakeInput.setShowSoftInputOnFocus(false);
        stakeInput.setOnTouchListener(this::onInputTouch);
    }

    /**
     * Moves the cursor to the end before focusing, so typed digits append. Returning false lets
     * the EditText handle the touch as well.
     */
    private boolean onInputTouch(View view, MotionEvent motionEvent) {
        stakeInput.setSelection(stakeInput.getText().length());
        stakeInput.requestFocus();

        showKeyboard();
        return false;
    }

    private void onDoneClicked(View view) {
        if (validateStake()) hideKeyboard();
    }

    private void showKeyboard() {
        keyboardContainer.setVisibility(VISIBLE);
        keyboard.showFor(stakeInput, 2);
    }

    public void clearStake() {
        stakeInput.setText(null);
        showError(false, null);
    }

    /**
     * An empty stake counts as valid: the keyboard is hidden and true is returned with no range
     * check. Each normalisation below writes back to the field before parsing.
     */
    public boolean validateStake() {
        String stakeStr = getStake();
        if (TextUtils.isEmpty(stakeStr)) {
            hideKeyboard();
            return true;
        }
        // Drops a trailing point, so "12." becomes "12". The length check leaves a lone "." to the
        // third case.
        if (stakeStr.endsWith(".") && stakeStr.length() > 1) {
            stakeStr = stakeStr.substring(0, stakeStr.indexOf("."));
            stakeInput.setText(stakeStr);
        }
        // A leading point gets a zero, so ".5" becomes "0.5".
        if (stakeStr.startsWith(".") && stakeStr.length() > 1) {
            stakeStr = "0".concat(stakeStr);
            stakeInput.setText(stakeStr);
        }
        // A lone "." becomes "0", which then fails the minimum check whenever the minimum is above
        // zero.
        if (stakeStr.startsWith(".") && stakeStr.length() == 1) {
            stakeStr = "0";
            stakeInput.setText(stakeStr);
        }
        double stake = Double.parseDouble(stakeStr);
        if (stake > stakeLimits.getMaxStake().doubleValue()) {
            showError(true, getContext().getString(R.string.component_jalvedor__default_stake_cannot_exceed, CountryManager.getTrimmedSymbol() + " " + NumberFormatUtils.format(stakeLimits.getMaxStake())));
            return false;
        }
        if (stake < stakeLimits.getMinStake().doubleValue()) {
            showError(true, getContext().getString(R.string.component_jalvedor__default_stake_cannot_be_less_than, CountryManager.getTrimmedSymbol() + " " + NumberFormatUtils.format(stakeLimits.getMinStake())));
            return false;
        }
        showError(false, null);
        hideKeyboard();
        return true;
    }

    /**
     * Returns "" before inflation, when the field is empty, or when
     * ActivityNavigator.isValidAmount rejects the text. In that last case the field is also
     * emptied, so calling this getter can change the input.
     */
    public String getStake() {
        if (stakeInput == null) {
            return "";
        }
        if (TextUtils.isEmpty(stakeInput.getText()) || !ActivityNavigator.isValidAmount(stakeInput.getText().toString())) {
            stakeInput.setText("");
            return "";
        }
        return stakeInput.getText().toString();
    }

    public void setDefaultStake(String stake) {
        stakeInput.setText(stake);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        currencyLabel = findViewById(R.id.currency);
        errorText = findViewById(R.id.err_msg);
        stakeInput = findViewById(R.id.input_stake);
        keyboardContainer = findViewById(R.id.keyboard_container);
        keyboard = findViewById(R.id.custom_number_keyboard);
        editContainer = findViewById(R.id.edit_container);
        currencyLabel.setText(CountryManager.getTrimmedSymbol() + ":");
        // Done goes through onDoneClicked, which hides the keyboard only when validateStake
        // passes. The clear key empties both the field and the error through clearStake.
        keyboard.setOnDoneButtonClickListener(this::onDoneClicked);
        keyboard.setOnValueChangeListener(new KeyboardView.AmountListener() {
            @Override
            public void updateAmount() {
                // no-op
            }

            @Override
            public void clearAmount() {
                clearStake();
            }

            @Override
            public void deleteAmount() {

            }
        });
        // Runs last because it uses stakeInput, which is only assigned above.
        setupInput();
    }

}
