/*
 * Card section that shows a bet's stake, potential win and instant cash-out offer, with a slider
 * for partial amounts and a confirm button. bind has to follow onFinishInflate: it stores the bet,
 * resets the slider to its top when the bet changes, wires the slider, info icon and button, and
 * renders through updateView. updateView first rules out bets that are not cashable or are
 * unavailable. It then picks labels, slider state and button state from cashOut.status() and from
 * whether partial cash-out is supported. Slider drags, live CashOutLiteInfo updates and refresh
 * all re-render from the same stored bet, and the listener receives progress on a 0 to 1,000,000
 * scale.
 */
package com.elnetia.android.cashoutphase3;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.jalvedor.AppConfig;
import app.country.CountryManager;
import app.mapping.BetStatusKt;
import app.util.AmountFormatter;
import app.util.DrawableTint;
import app.util.SharedPrefs;
import app.util3.SpanBuilder;

import com.elnetia.android.gp.R;
import com.elnetia.extensions.ViewExtensionsKt;
import com.elnetia.plugin.elmelio.data.Bet;
import com.elnetia.plugin.elmelio.data.CashOut;
import com.elnetia.plugin.elmelio.data.CashOutLiteInfo;
import com.elnetia.plugin.elmelio.widget.DancingNumber2;
import com.elnetia.plugin.galtaNor.data.GaltaNor;

import java.math.BigDecimal;

import kotlin.Unit;

public class InstantCashoutView extends RelativeLayout {

    public TextView stakeText;
    public TextView stakeLabel;
    public TextView toWinLabel;
    public TextView potWinText;

    public DancingNumber2 fullAmountView;
    public DancingNumber2 partialAmountView;

    public TextView cashOutButton;

    public TextView minText;
    public TextView maxText;
    public SeekBar seekBar;

    public TextView taxMsgText;
    public TextView infoIcon;

    public View seekContainer;

    /**
     * The constructor's context, used for string lookups and for the rule dialog.
     */
    private final Context context;

    /**
     * Bet from the latest bind; every render reads it, so bind must run before refresh, getBetId
     * or onCashOutInfoChanged.
     */
    private Bet bet;
    /**
     * Animate flag from the latest bind, reused when later info updates or refresh calls
     * re-render.
     */
    private boolean animate;
    /**
     * Slider position on the 0 to 1,000,000 scale that matches seekBar's max; it starts at the top
     * and goes back there whenever a different bet is bound.
     */
    private int seekProgress = 1000000;
    /**
     * Cached from bind, so onCashOutInfoChanged can decide tax note visibility again without the
     * GaltaNor info.
     */
    private boolean taxNoteEnabled;

    /**
     * Both flags are read from SharedPrefs once, when the view is built, and passed to the
     * availability check; later preference changes do not reach this instance.
     */
    private final Boolean apiV2Enabled = SharedPrefs.getBoolean("elnetia", "cashout_phase3_api_v2_enabled", false);
    private final Boolean jsFormulaEnabled = SharedPrefs.getBoolean("elnetia", "js_cashout_formula_enabled", false);

    public InstantCashoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void showPartialCashOutRule(View view) {
        // A null positive listener still closes the dialog on OK, because AlertDialog buttons
        // dismiss it by default.
        new AlertDialog.Builder(context)
                .setMessage(R.string.cashout__partial_cashout_rule)
                .setPositiveButton(R.string.common_functions__ok, null)
                .show();
    }

    private void updateAmounts(CashOut cashOut, boolean animate) {
        // Full cash-out when the chosen amount equals the maximum amount.
        BigDecimal cashoutAmountBigDecimal = cashOut.getInstantCashOutAmount(seekProgress).setScale(2, BigDecimal.ROUND_HALF_UP);
        // Both sides are scaled to two places before comparing because BigDecimal.equals also
        // compares scale: 10.5 and 10.50 would otherwise be unequal. maxCashOutAmount must be a
        // numeric string, or the BigDecimal constructor throws.
        BigDecimal maxCashoutAmountBigDecimal = new BigDecimal(cashOut.maxCashOutAmount).setScale(2, BigDecimal.ROUND_HALF_UP);
        if (cashoutAmountBigDecimal.equals(maxCashoutAmountBigDecimal)) {
            // Full case: the second row is hidden and the button offers the maximum, formatted
            // through CashoutUtils.
            fullAmountView.setAmount(
                    context.getString(R.string.cashout__full_cashout) +
                            getContext().getString(R.string.app_common__blank_space),
                    CashoutUtils.formatAmount(cashOut.maxCashOutAmount),
                    animate
            );
            partialAmountView.setVisibility(GONE);
            cashOutButton.setText(context.getString(
                    R.string.cashout__confirm_amount,
                    CountryManager.getCurrencySymbol(),
                    CashoutUtils.formatAmount(cashOut.maxCashOutAmount))
            );
        } else {
            // Partial case: the chosen amount and the remaining stake are both taken at the same
            // slider position, so the two rows describe one split of the bet.
            String amountStr = cashOut.getInstantCashOutAmount(
                    seekProgress).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            fullAmountView.setAmount(
                    context.getString(R.string.cashout__partial_cashout) +
                            context.getString(R.string.app_common__blank_space),
                    amountStr,
                    animate
            );
            partialAmountView.setVisibility(VISIBLE);
            partialAmountView.setAmount(
                    context.getString(R.string.cashout__remaining_stake) +
                            context.getString(R.string.app_common__blank_space),
                    cashOut.getRemainStake(
                            seekProgress).setScale(2, BigDecimal.ROUND_HALF_UP).toString(),
                    animate
            );
            // The button names the chosen partial amount, not the maximum.
            cashOutButton.setText(context.getString(
                    R.string.cashout__confirm_amount,
                    CountryManager.getCurrencySymbol(),
                    amountStr)
            );
        }
    }

    private void updateView() {
        // Availability combines the bet state with the two preference flags captured at
        // construction.
        boolean unavailable = BetStatusKt.isBetUnavailable(bet, true, apiV2Enabled, jsFormulaEnabled);

        // Early exit: the amount and the button both say unavailable, the slider is hidden, the
        // button is disabled, and none of the status handling below runs.
        if (!bet.isCashable || unavailable) {
            String cashOutUnavailable = context.getString(R.string.bet_history__cashout_unavailable);
            fullAmountView.setPlainText(cashOutUnavailable);
            partialAmountView.setVisibility(GONE);
            seekContainer.setVisibility(GONE);
            cashOutButton.setText(cashOutUnavailable);
            cashOutButton.setEnabled(false);
            return;
        }

        // Defaults for an available bet: the button shows the maximum but starts disabled, and the
        // second row is visible. Each status case below may override these, and a status outside 0
        // to 4 leaves them as they are.
        cashOutButton.setText(context.getString(R.string.cashout__cashout_amount_card,
                CountryManager.getCurrencySymbol(),
                AmountFormatter.format(bet.cashOut.maxCashOutAmount)
        ));
        cashOutButton.setEnabled(false);
        partialAmountView.setVisibility(VISIBLE);

        // The range notice and the labels use the configured minimum stake and maximum payout, as
        // plain strings without exponent notation.
        String minAmount = AppConfig.getInstance().getMinStake().toPlainString();
        String maxAmount = AppConfig.getInstance().getMaxPayout().toPlainString();

        if (bet.cashOut.isSupportPartial) {
            // Preliminary labels. Statuses 1, 2 and 4 overwrite the max label with the maximum
            // payout, status 3 sets the bet's maximum cash-out amount again, and status 0 keeps
            // these values.
            minText.setText(context.getString(R.string.cashout__min_vmin, CashoutUtils.formatAmount(minAmount)));
            maxText.setText(context.getString(R.string.cashout__max_vmax, CashoutUtils.formatAmount(bet.cashOut.maxCashOutAmount)));

            switch (bet.cashOut.status()) {
                case 0:
                    // Status 0 renders as unavailable, the bet's reason text fills the second row,
                    // and the slider is hidden.
                    fullAmountView.setPlainText(context.getString(R.string.bet_history__cashout_unavailable));
                    partialAmountView.setPlainText(bet.getReason());
                    seekContainer.setVisibility(GONE);
                    cashOutButton.setEnabled(false);
                    break;

                case 1:
                    // Status 1 shows the full amount with a range notice; the slider stays visible
                    // but is locked at 0, and the button is disabled.
                    fullAmountView.setAmount(
                            context.getString(R.string.cashout__full_cashout) +
                                    getContext().getString(R.string.app_common__blank_space),
                            CashoutUtils.formatAmount(bet.cashOut.maxCashOutAmount),
                            animate
                    );
                    partialAmountView.setPlainText(new SpanBuilder()
                            .appendColored(
                                    context.getString(
                                            R.string.cashout__cashout_only_available_between_vcurrency_vmin_vmax,
                                            CountryManager.getCurrencySymbol().trim(),
                                            minAmount,
                                            maxAmount
                                    ),
                                    Color.parseColor("#e41827")
                            )
                    );
                    seekContainer.setVisibility(VISIBLE);
                    seekBar.setEnabled(false);
                    // Programmatic progress changes report fromUser as false, so they neither
                    // overwrite seekProgress nor notify the listener.
                    seekBar.setProgress(0);
                    minText.setText(context.getString(R.string.cashout__min_vmin, CashoutUtils.formatAmount(minAmount)));
                    maxText.setText(context.getString(R.string.cashout__max_vmax, CashoutUtils.formatAmount(maxAmount)));
                    cashOutButton.setEnabled(false);
                    break;

                case 2:
                    // Status 2: amounts follow the stored slider position and the button is
                    // enabled, but the slider itself cannot be dragged.
                    updateAmounts(bet.cashOut, animate);
                    seekContainer.setVisibility(VISIBLE);
                    seekBar.setEnabled(false);
                    seekBar.setProgress(seekProgress);
                    minText.setText(context.getString(R.string.cashout__min_vmin, CashoutUtils.formatAmount(minAmount)));
                    maxText.setText(context.getString(R.string.cashout__max_vmax, CashoutUtils.formatAmount(maxAmount)));
                    cashOutButton.setEnabled(true);
                    break;

                case 3:
                    // Status 3 is the one case that enables the slider, and its max label shows
                    // the bet's own maximum cash-out amount.
                    updateAmounts(bet.cashOut, animate);
                    seekContainer.setVisibility(VISIBLE);
                    seekBar.setEnabled(true);
                    seekBar.setProgress(seekProgress);
                    minText.setText(context.getString(R.string.cashout__min_vmin, CashoutUtils.formatAmount(minAmount)));
                    maxText.setText(context.getString(R.string.cashout__max_vmax, CashoutUtils.formatAmount(bet.cashOut.maxCashOutAmount)));
                    cashOutButton.setEnabled(true);
                    break;

                case 4:
                    // Status 4 matches status 1, except that the locked slider sits at the top of
                    // its range.
                    fullAmountView.setAmount(
                            context.getString(R.string.cashout__full_cashout) +
                                    getContext().getString(R.string.app_common__blank_space),
                            CashoutUtils.formatAmount(bet.cashOut.maxCashOutAmount),
                            animate
                    );
                    partialAmountView.setPlainText(new SpanBuilder()
                            .appendColored(
                                    context.getString(
                                            R.string.cashout__cashout_only_available_between_vcurrency_vmin_vmax,
                                            CountryManager.getCurrencySymbol().trim(),
                                            minAmount,
                                            maxAmount
                                    ),
                                    Color.parseColor("#e41827")
                            )
                    );
                    seekContainer.setVisibility(VISIBLE);
                    seekBar.setEnabled(false);
                    seekBar.setProgress(1000000);
                    minText.setText(context.getString(R.string.cashout__min_vmin, CashoutUtils.formatAmount(minAmount)));
                    maxText.setText(context.getString(R.string.cashout__max_vmax, CashoutUtils.formatAmount(maxAmount)));
                    cashOutButton.setEnabled(false);
                    break;
            }
        } else {
            // Without partial support the slider is hidden; statuses 1 and 4 render alike, as do
            // statuses 2 and 3.
            seekContainer.setVisibility(GONE);
            switch (bet.cashOut.status()) {
                case 0:
                    fullAmountView.setPlainText(context.getString(R.string.bet_history__cashout_unavailable));
                    partialAmountView.setPlainText(bet.getReason());
                    cashOutButton.setEnabled(false);
                    break;

                case 1:
                case 4:
                    fullAmountView.setAmount(
                            context.getString(R.string.cashout__full_cashout) +
                                    getContext().getString(R.string.app_common__blank_space),
                            CashoutUtils.formatAmount(bet.cashOut.maxCashOutAmount),
                            animate
                    );
                    partialAmountView.setPlainText(new SpanBuilder()
                            .appendColored(
                                    context.getString(
                                            R.string.cashout__cashout_only_available_between_vcurrency_vmin_vmax,
                                            CountryManager.getCurrencySymbol().trim(),
                                            minAmount,
                                            maxAmount
                                    ),
                                    Color.parseColor("#e41827")
                            )
                    );
                    cashOutButton.setEnabled(false);
                    break;

                case 2:
                case 3:
                    // Statuses 2 and 3 offer the whole maximum with the button enabled; the button
                    // keeps the amount text set above because updateAmounts is not called here.
                    fullAmountView.setAmount(
                            context.getString(R.string.cashout__full_cashout) +
                                    getContext().getString(R.string.app_common__blank_space),
                            CashoutUtils.formatAmount(bet.cashOut.maxCashOutAmount),
                            animate
                    );
                    partialAmountView.setVisibility(GONE);
                    cashOutButton.setEnabled(true);
                    break;

            }
        }
    }

    public void refresh() {
        // Re-renders from the stored bet without rebinding listeners or moving the slider.
        updateView();
    }

    public String getBetId() {
        // Needs a prior bind, since bet is null until then.
        return bet.id;
    }

    public void bind(CashOutItemWrapper wrapper, InstantCashoutListener listener, GaltaNor galtaNorInfo, boolean animate) {
        Bet bet = wrapper.item;
        // TextUtils.equals accepts null ids. The slider resets to the top on the first bind or for
        // a new bet, while rebinding the same bet keeps the user's position.
        if (this.bet == null || !TextUtils.equals(this.bet.id, bet.id)) {
            seekProgress = 1000000;
        }
        this.bet = bet;
        this.animate = animate;

        // The max is set before updateView calls setProgress, because SeekBar clamps progress to
        // its current max, which is 100 by default.
        seekBar.setMax(1000000);

        infoIcon.setCompoundDrawablesWithIntrinsicBounds(
                DrawableTint.tintResource(
                        context,
                        R.drawable.spr_ic_info_blue_24dp,
                        ContextCompat.getColor(context, R.color.brand_secondary)
                ),
                null,
                null,
                null
        );
        // Opens the dialog that explains the partial cash-out rule.
        infoIcon.setOnClickListener(v -> showPartialCashOutRule(v));
        // Replaces any earlier listener, so drags report to the latest bind's listener.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags count; setProgress calls made by updateView are ignored here.
                if (fromUser) {
                    seekProgress = progress;

                    if (listener != null) {
                        listener.onAmountChanged(seekProgress);
                    }

                    // Reads the field rather than bind's local, so a drag uses the currently bound
                    // bet; amounts change without animation while dragging.
                    updateAmounts(InstantCashoutView.this.bet.cashOut, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The label switches to remaining stake whenever stake and originStake differ as strings.
        stakeLabel.setText(bet.stake.equals(bet.originStake) ? R.string.common_functions__stake : R.string.cashout__remaining_stake);
        stakeText.setText(bet.stake);
        potWinText.setText(bet.getPotWin());

        // The info icon, which opens the partial rule, appears only when combinationNum is above
        // 1.
        if (bet.combinationNum > 1) {
            infoIcon.setVisibility(VISIBLE);
        } else {
            infoIcon.setVisibility(GONE);
        }

        // The tax block below reads the enabled state that this call sets, so the render has to
        // come first.
        updateView();

        // Each bind installs a new handler that captures this bind's listener, wrapper and bet.
        ViewExtensionsKt.setOnSafeClickListener(cashOutButton, 500L, v -> handleCashOutClick(listener, wrapper, bet, v));

        if (listener != null) {
            // Reports the slider's actual position. For statuses 1 and 4 with partial support,
            // updateView has moved it to 0 or to the top rather than to seekProgress.
            listener.onAmountChanged(seekBar.getProgress());
        }

        // A null galtaNorInfo means no tax note.
        taxNoteEnabled = galtaNorInfo != null && galtaNorInfo.isTaxEnabled();
        if (taxNoteEnabled) {
            // The message depends on isTaxOnExcessWinnings; toWinLabel changes only when the tax
            // note is enabled.
            taxMsgText.setText(galtaNorInfo.isTaxOnExcessWinnings() ?
                    R.string.cashout__star_cashout_winnings_exceeding_origin_stake :
                    R.string.cashout__star_all_cashout_is_considered_a_win
            );
            taxMsgText.setVisibility(VISIBLE);

            // The note stays hidden while the button is disabled, the same rule
            // onCashOutInfoChanged applies later.
            if (!cashOutButton.isEnabled()) {
                taxMsgText.setVisibility(GONE);
            }

            toWinLabel.setText(R.string.component_jalvedor__to_win);
        } else {
            taxMsgText.setVisibility(GONE);
        }
    }

    public void onCashOutInfoChanged(CashOutLiteInfo item) {
        // Updates for another bet are ignored. This line also dereferences bet, so a bind must
        // have happened first.
        if (!TextUtils.equals(bet.id, item.betId())) {
            return;
        }

        // These writes change the Bet object itself, which is the wrapper's item from bind, so the
        // wrapper sees the new values too.
        bet.cashOut.coefficient = item.coefficient();
        bet.cashOut.isSupportPartial = item.isSupportPartial();
        bet.cashOut.maxCashOutAmount = item.maxCashOutAmount();
        bet.cashOut.availableStake = item.availableStake();
        bet.isCashable = item.isCashAble();
        // The maximum is stored both on bet.cashOut and on bet.
        bet.maxCashOutAmount = item.maxCashOutAmount();

        // Re-render, then decide tax note visibility again from the cached flag and the new button
        // state.
        updateView();
        taxMsgText.setVisibility(taxNoteEnabled && cashOutButton.isEnabled() ? VISIBLE : GONE);
    }

    /**
     * Static, so the lambda passes in everything it needs; with a null listener the click does
     * nothing.
     */
    private static Unit handleCashOutClick(InstantCashoutListener listener, CashOutItemWrapper wrapper, Bet bet, View v) {
        if (listener != null) {
            listener.onCashOutClicked(wrapper, bet.cashOut.isSupportPartial);
        }

        // The null return fills the Kotlin Unit return type.
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Finds every child by id; each must exist in the layout, because bind and updateView use
        // them without null checks.
        stakeText = findViewById(R.id.stake);
        stakeLabel = findViewById(R.id.stake_1);
        potWinText = findViewById(R.id.pot_win);

        fullAmountView = findViewById(R.id.spr_cash_out_instant_middle);
        partialAmountView = findViewById(R.id.middle2);

        cashOutButton = findViewById(R.id.spr_cash_out_instant_cash_out);

        seekBar = findViewById(R.id.spr_cash_out_instant_seek);
        minText = findViewById(R.id.spr_cash_out_instant_min);
        maxText = findViewById(R.id.spr_cash_out_instant_max);
        seekContainer = findViewById(R.id.spr_cash_out_instant_seek_container);

        taxMsgText = findViewById(R.id.tax_msg);
        toWinLabel = findViewById(R.id.pot_win_1);
        infoIcon = findViewById(R.id.spr_cash_out_instant_no_p_why);
    }

    public InstantCashoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Host callbacks: a confirm tap with the row and its partial-support flag, and slider
     * positions on the 0 to 1,000,000 scale.
     */
    public interface InstantCashoutListener {
        void onCashOutClicked(CashOutItemWrapper item, boolean partial);

        void onAmountChanged(int progress);
    }
}
