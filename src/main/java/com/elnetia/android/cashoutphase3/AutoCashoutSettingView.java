/*
 * Lets the user set up an auto cash-out rule for a bet. The user types a target amount on an
 * in-view number keyboard, can choose a partial share with a seek bar, and then asks for the rule
 * to be created. bind must follow inflation and must come before refresh or onCashOutInfoUpdated,
 * because those read cashOutData and maxCashOutAmount. Each typed amount passes through
 * validateInput, which writes an accepted amount into the bet's CashOut through
 * setMaxAutoCashOutAmount and enables the seek bar and button. Seek progress, held in
 * currentProgress, then selects the amount that showAutoCashOutAmount displays. Offer updates from
 * onCashOutInfoUpdated patch the shared CashOut and redraw it through refreshOffer.
 */
package com.elnetia.android.cashoutphase3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.util.ActivityNavigator;
import app.util.DrawableTint;
import app.util.NumberFormatUtils;

import com.elnetia.android.gp.R;
import com.elnetia.extensions.ViewExtensionsKt;
import com.elnetia.plugin.elmelio.jalvedor.virtualkeyboard.KeyboardView;
import com.elnetia.plugin.elmelio.data.Bet;
import com.elnetia.plugin.elmelio.data.CashOut;
import com.elnetia.plugin.elmelio.data.CashOutLiteInfo;
import com.elnetia.plugin.elmelio.widget.DancingNumber2;
import com.elnetia.plugin.galtaNor.data.GaltaNor;

import java.math.BigDecimal;
import java.util.List;

import app.jalvedor.AppConfig;

import kotlin.Unit;

public class AutoCashoutSettingView extends RelativeLayout {

    // seek bar maximum; a progress at this value means a full cash out
    private final static int MAX_PROGRESS = 1000000;

    public DancingNumber2 amountDisplay;
    public TextView cashOutButton;
    public View infoContainer;
    public View dividerLine;
    public SeekBar seekBar;
    public TextView minText;
    public TextView maxText;
    public TextView currentOfferText;
    public View seekContainer;
    public TextView noPartialWhyText;

    /**
     * Starts at MAX_PROGRESS, which means a full cash out, and is set back there whenever the
     * input is empty or rejected.
     */
    private int currentProgress = MAX_PROGRESS;
    private Context context;
    /**
     * Shared with the caller: this view writes into item.cashOut and item.isCashable, not into a
     * copy of its own.
     */
    private CashOutItemWrapper cashOutData;
    private boolean animate;
    private List<String> keyboardDataList;

    /**
     * The current offer; validateInput rejects a typed amount equal to it.
     */
    private BigDecimal maxCashOutAmount;

    public EditText amountEditText;
    public TextView errorText;
    public View keyboardContainer;
    public KeyboardView keyboard;

    public AutoCashoutSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AutoCashoutSettingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        // Each keyboard callback re-runs validateInput, so the error text, seek bar and button
        // follow every key press; the done key validates before closing.
        super.onFinishInflate();
        amountDisplay = findViewById(R.id.spr_cash_out_auto_middle);
        cashOutButton = findViewById(R.id.spr_cash_out_auto_cash_out);
        infoContainer = findViewById(R.id.spr_cash_out_auto_info_container);
        dividerLine = findViewById(R.id.spr_cash_ot_auto_divider_line);
        seekBar = findViewById(R.id.spr_cash_out_auto_seek);
        minText = findViewById(R.id.spr_cash_out_auto_min);
        maxText = findViewById(R.id.spr_cash_out_auto_max);
        currentOfferText = findViewById(R.id.current_reach_value);
        seekContainer = findViewById(R.id.spr_cash_out_auto_seek_container);
        noPartialWhyText = findViewById(R.id.spr_cash_out_auto_no_p_why);
        amountEditText = findViewById(R.id.amount_edit_text);
        errorText = findViewById(R.id.error_msg);
        keyboardContainer = findViewById(R.id.keyboard_container);
        keyboard = findViewById(R.id.custom_number_keyboard);
        keyboardDataList = keyboard.getDatas();
        keyboard.setOnValueChangeListener(new KeyboardView.AmountListener() {
            @Override
            public void clearAmount() {
                validateInput();
            }

            @Override
            public void deleteAmount() {
                validateInput();
            }

            @Override
            public void updateAmount() {
                validateInput();
            }
        });
        keyboard.setOnDoneButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                validateInput();
                closeKeyboard();
            }
        });
    }

    public interface SettingListener {
        void onCashOutRequested(CashOutItemWrapper wrapper, boolean isCustomAmount);

        void onSeekChanged(int level);
    }

    public void bind(final CashOutItemWrapper wrapper, SettingListener listener, GaltaNor msgRepo, boolean animate) {
        // Must be set before setupInput, whose validateInput call writes to
        // cashOutData.item.cashOut when it resets.
        cashOutData = wrapper;
        this.animate = animate;
        // Clears the field, so the validateInput inside takes the empty-input path and does not
        // yet need maxCashOutAmount, which is assigned on the next line.
        setupInput(wrapper.item.cashOut.isCashoutAvailable());
        maxCashOutAmount = wrapper.item.cashOut.getMaxCashOutAmount(BigDecimal.ZERO);
        seekBar.setMax(MAX_PROGRESS);
        noPartialWhyText.setCompoundDrawablesWithIntrinsicBounds(
                DrawableTint.tintResource(context, R.drawable.spr_ic_info_blue_24dp, ContextCompat.getColor(context, R.color.brand_secondary)),
                null,
                null,
                null
        );
        noPartialWhyText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context)
                        .setMessage(R.string.cashout__partial_cashout_rule)
                        .setPositiveButton(R.string.common_functions__ok, null)
                        .show();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls from validateInput and refreshOffer are ignored
                // here, so only user drags update currentProgress and notify onSeekChanged.
                if (fromUser) {
                    currentProgress = progress;
                    // Below the maximum, the labels show the configured minimum stake and the
                    // typed amount as the range; at the maximum they are cleared, because a full
                    // cash out needs no range.
                    if (currentProgress != MAX_PROGRESS) {
                        minText.setText(context.getString(R.string.cashout__min_vmin, NumberFormatUtils.format(AppConfig.getInstance().getMinStake())));
                        maxText.setText(context.getString(R.string.cashout__max_vmax, NumberFormatUtils.format(new BigDecimal(amountEditText.getText().toString()))));
                    } else {
                        minText.setText("");
                        maxText.setText("");
                    }
                    if (listener != null) {
                        listener.onSeekChanged(currentProgress);
                    }
                    showAutoCashOutAmount(wrapper.item.cashOut, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        refreshOffer();
        // The click goes through the extension helper with a 500L argument and reports whether a
        // partial amount was chosen.
        ViewExtensionsKt.setOnSafeClickListener(cashOutButton, 500L, view -> AutoCashoutSettingView.this.onCashOutClick(listener, wrapper, view));
    }

    public void onCashOutInfoUpdated(CashOutLiteInfo cashOut) {
        // Updates for other bets are ignored; the lite info fields are copied onto the shared bet
        // before the offer is redrawn.
        if (cashOutData != null && TextUtils.equals(cashOutData.item.id, cashOut.betId())) {
            cashOutData.item.cashOut.coefficient = cashOut.coefficient();
            cashOutData.item.cashOut.isSupportPartial = cashOut.isSupportPartial();
            cashOutData.item.cashOut.maxCashOutAmount = cashOut.maxCashOutAmount();
            cashOutData.item.cashOut.availableStake = cashOut.availableStake();
            cashOutData.item.isCashable = cashOut.isCashAble();
            // If the new maximum does not parse as a BigDecimal, the exception is swallowed and
            // the previous offer value stays in maxCashOutAmount.
            try {
                maxCashOutAmount = new BigDecimal(cashOut.maxCashOutAmount());
            } catch (Exception ignored) {
            }
            refreshOffer();
        }
    }

    public void refresh() {
        // Guarded because refreshOffer dereferences cashOutData, which is null until bind runs.
        if (cashOutData == null) {
            return;
        }
        refreshOffer();
    }

    /**
     * Returns Unit (null) to satisfy the Kotlin click lambda; isCustomAmount is true whenever the
     * seek bar is not at MAX_PROGRESS.
     */
    private Unit onCashOutClick(SettingListener listener, CashOutItemWrapper wrapper, View view) {
        if (listener != null) {
            listener.onCashOutRequested(wrapper, isCustomAmount());
        }
        return null;
    }

    private void showAutoCashOutAmount(CashOut cashOut, boolean animate) {
        // Both sides are compared at scale 2, so for example 150 and 150.00 count as equal and the
        // "full cashout" label is shown; any other result is shown as a partial amount.
        if (cashOut.getAutoCashOutAmount(currentProgress).setScale(2).equals(new BigDecimal(cashOut.mMaxAutoCashOutAmount).setScale(2))) {
            amountDisplay.setPlainText(getContext().getString(R.string.cashout__full_cashout) + getContext().getString(R.string.app_common__blank_space));
        } else {
            amountDisplay.setNumberText(context.getString(R.string.cashout__partial_cashout) + context.getString(R.string.app_common__blank_space),
                    cashOut.getAutoCashOutAmount(currentProgress).setScale(2).toString(), animate);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupInput(boolean enableInput) {
        // Input length is capped at the configured maximum, and every entry also passes the shared
        // amount filter.
        amountEditText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(AppConfig.getInstance().getMaxLength()),
                ActivityNavigator.createAmountFilter()
        });
        amountEditText.setHint(getContext().getString(R.string.cashout__min_vmin, NumberFormatUtils.format(AppConfig.getInstance().getMinStake())));
        amountEditText.setCursorVisible(false);
        amountEditText.setLongClickable(false);
        amountEditText.setTextIsSelectable(false);
        amountEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        amountEditText.setText("");
        // Input type 0 keeps the system keyboard from opening, so only the custom keyboard enters
        // digits.
        amountEditText.setInputType(0);
        setInputNormalBackground();
        // The touch handler that opens the keyboard is attached only while cash out is available;
        // otherwise touching the field does nothing.
        if (enableInput) {
            amountEditText.setOnTouchListener((view, event) -> AutoCashoutSettingView.this.onInputTouch(view, event));
        } else {
            amountEditText.setOnTouchListener(null);
        }
        // Validating the now-empty text resets the rule to a full cash out; closeKeyboard then
        // leaves the normal background in place of the active one that validateInput set.
        validateInput();
        closeKeyboard();
    }

    private void setInputActiveBackground() {
        amountEditText.setBackgroundResource(R.drawable.spr_bg_input_green);
    }

    private void setInputNormalBackground() {
        amountEditText.setBackgroundResource(R.drawable.spr_bg_input_normal);
    }

    private void setInputInvalidBackground() {
        amountEditText.setBackgroundResource(R.drawable.spr_bg_input_invalid);
    }

    private void refreshOffer() {
        Bet top = cashOutData.item;
        currentOfferText.setText(getContext().getString(R.string.cashout__current_offer_voffer, CashoutUtils.formatAmount(maxCashOutAmount.toPlainString())));
        cashOutButton.setText(context.getString(R.string.cashout__create_rule));
        // Disabled on every refresh; only the accepted branch of validateInput enables it again.
        cashOutButton.setEnabled(false);
        // The explanatory note appears only for bets with more than one combination.
        if (top.combinationNum > 1) {
            noPartialWhyText.setVisibility(VISIBLE);
        } else {
            noPartialWhyText.setVisibility(GONE);
        }
        if (top.cashOut.isSupportPartial) {
            // show partial cashout
            if (top.cashOut.isCashoutAvailable()) {
                showAutoCashOutAmount(top.cashOut, animate);
                seekContainer.setVisibility(VISIBLE);
                // The seek bar is shown but stays disabled until validateInput accepts an amount;
                // setProgress restores the last selected position.
                seekBar.setEnabled(false);
                seekBar.setProgress(currentProgress);
                validateInput();
                infoContainer.setVisibility(VISIBLE);
                dividerLine.setVisibility(VISIBLE);
            } else {
                amountDisplay.setPlainText(getContext().getString(R.string.cashout__auto_cashout_unavailable));
                seekContainer.setVisibility(GONE);
                cashOutButton.setEnabled(false);
                // INVISIBLE rather than GONE keeps the space these views take up in the layout.
                infoContainer.setVisibility(View.INVISIBLE);
                dividerLine.setVisibility(View.INVISIBLE);
            }
        } else {
            // not show partial cashout
            seekContainer.setVisibility(GONE);
            if (top.cashOut.isCashoutAvailable()) {
                showAutoCashOutAmount(top.cashOut, animate);
                validateInput();
                infoContainer.setVisibility(VISIBLE);
                dividerLine.setVisibility(VISIBLE);
            } else {
                amountDisplay.setPlainText(getContext().getString(R.string.cashout__auto_cashout_unavailable));
                cashOutButton.setEnabled(false);
                infoContainer.setVisibility(View.INVISIBLE);
                dividerLine.setVisibility(View.INVISIBLE);
            }
        }

    }

    private boolean onInputTouch(View view, MotionEvent event) {
        showKeyboard();
        amountEditText.requestFocus();
        setInputActiveBackground();
        amountEditText.setCursorVisible(true);
        // The cursor move is posted on ACTION_UP so that it runs after the EditText has handled
        // this touch; returning false lets the EditText handle it normally.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            amountEditText.post(this::moveCursorToEnd);
        }
        return false;
    }

    private void moveCursorToEnd() {
        amountEditText.setSelection(amountEditText.getText().length());
    }

    private void showKeyboard() {
        keyboardContainer.setVisibility(VISIBLE);
        keyboard.showFor(amountEditText, 1);
    }

    private void validateInput() {
        String input = amountEditText.getText().toString();
        // An empty field shows no error but still falls through to the reset below, which disables
        // creating a rule.
        if (TextUtils.isEmpty(input)) {
            hideError();
            setInputActiveBackground();
        } else {
            BigDecimal amount;
            // A lone "." is treated as zero and goes through the checks below as zero.
            if (TextUtils.equals(".", input)) {
                amount = BigDecimal.ZERO;
            } else {
                amount = new BigDecimal(input);
            }

            // the upper bound is the remaining potential winnings, capped by the configured maximum
            BigDecimal max = new BigDecimal(cashOutData.item.remainPotentialWinnings).min(AppConfig.getInstance().getMaxPayout());
            BigDecimal min = AppConfig.getInstance().getMinStake();
            // Checks run in a fixed order: equal to the current offer, then above the maximum,
            // then below the minimum stake; the first match sets the error.
            if (amount.compareTo(maxCashOutAmount) == 0) {
                setInputInvalidBackground();
                showError(getContext().getString(R.string.cashout__please_enter_a_value_not_equal_to_current_offer));
            } else if (amount.compareTo(max) > 0) {
                setInputInvalidBackground();
                showError(getContext().getString(R.string.common_feedback__the_value_cannot_exceed_vmax, NumberFormatUtils.format(max)));
            } else if (amount.compareTo(min) < 0) {
                setInputInvalidBackground();
                showError(getContext().getString(R.string.component_jalvedor__please_enter_a_value_no_less_than_vmount, NumberFormatUtils.format(min)));
            } else {
                if (cashOutData.item.cashOut.isSupportPartial) {
                    // Only an amount strictly above the minimum leaves room for a partial range,
                    // so the seek bar is hidden when the amount equals the minimum.
                    seekContainer.setVisibility(amount.compareTo(min) > 0 ? VISIBLE : GONE);
                }
                hideError();
                setInputActiveBackground();
                cashOutData.item.cashOut.setMaxAutoCashOutAmount(input);
                seekBar.setEnabled(true);
                seekBar.setProgress(currentProgress);
                cashOutButton.setEnabled(true);
                showAutoCashOutAmount(cashOutData.item.cashOut, false);
                maxText.setText(context.getString(R.string.cashout__max_vmax, CashoutUtils.formatAmount(input)));
                // The return skips the reset below, so an accepted amount keeps the seek bar and
                // button enabled.
                return;
            }

        }
        // Reached for empty or rejected input: the rule falls back to the configured maximum
        // payout and to full progress, and creation stays disabled.
        cashOutData.item.cashOut.setMaxAutoCashOutAmount(AppConfig.getInstance().getMaxPayout().toPlainString());
        seekBar.setEnabled(false);
        currentProgress = MAX_PROGRESS;
        seekBar.setProgress(currentProgress);
        cashOutButton.setEnabled(false);
        minText.setText("");
        maxText.setText("");
        showAutoCashOutAmount(cashOutData.item.cashOut, false);

    }

    private void showError(CharSequence message) {
        errorText.setText(message);
        errorText.setVisibility(VISIBLE);
    }

    private void hideError() {
        errorText.setVisibility(GONE);
    }

    private void closeKeyboard() {
        keyboardContainer.setVisibility(GONE);
        // Hides the keyboard and drops focus and cursor, returning the field to its normal
        // background.
        keyboard.hide();
        amountEditText.clearFocus();
        amountEditText.setCursorVisible(false);
        setInputNormalBackground();
    }

    private boolean isCustomAmount() {
        // A progress below MAX_PROGRESS means the user chose a partial amount.
        return currentProgress != MAX_PROGRESS;
    }
}
