/*
 * Custom RelativeLayout that shows one bet's instant cash-out panel: stake, potential win, the
 * cash-out amount, an optional partial cash-out slider with min and max labels, a confirm button,
 * a refresh button and a tax note. onFinishInflate must run before bind, because it looks up every
 * child view that bind writes to. bind chooses the layout from whether the bet supports partial
 * cash-out and from the integer returned by cashOut.status(). It also wires the slider, confirm
 * and refresh actions to the CashOutActionListener. The slider position is kept in seekMax, which
 * updateCashOutTexts reads to compute the partial amount and the remaining stake.
 */
package com.elnetia.android.cashout;

import android.content.Context;
import android.text.TextUtils;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.DrawableTint;

import com.elnetia.android.gp.R;
import com.elnetia.extensions.ViewExtensionsKt;
import com.elnetia.plugin.elmelio.data.Bet;
import com.elnetia.plugin.elmelio.data.CashOut;
import com.elnetia.plugin.elmelio.widget.DancingNumber2;
import com.elnetia.plugin.galtaNor.data.GaltaNor;

import java.math.BigDecimal;

import app.jalvedor.AppConfig;

import app.country.CountryManager;

import app.util3.SpanBuilder;

import kotlin.Unit;

public class InstantCashoutView extends RelativeLayout {

    public TextView stakeText;
    public TextView remainingStakeLabel;
    public TextView potWinText;
    public DancingNumber2 instantMiddleText;
    public DancingNumber2 remainingStakeView;
    public TextView cashOutButton;
    public SeekBar seekBar;
    public ImageButton refreshButton;
    public TextView minAmountText;
    public TextView maxAmountText;
    public View cashOutSeekContainer;
    public TextView partialRuleButton;
    public TextView taxMessageText;
    public TextView potWinLabel;
    /**
     * Context passed to the constructor; used for strings, colours, the tinted icon and the rule
     * dialog.
     */
    private Context context;
    /**
     * Last slider position the user chose, on a 0 to 1000000 scale. It starts at the maximum, so
     * the first status 3 bind places the slider at the top. It is kept across bind calls of the
     * same bet.
     */
    private int seekMax = 1000000;
    /**
     * Id of the bet bound last; bind compares against it to decide whether seekMax is reset.
     */
    private String betId;

    /**
     * Both constructors take an AttributeSet, which matches creation through layout inflation.
     */
    public InstantCashoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public InstantCashoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        // Resolves each child view by id once after inflation. bind dereferences these fields
        // without null checks, so every id must exist in the inflated layout.
        super.onFinishInflate();

        stakeText = findViewById(R.id.stake);

        remainingStakeLabel = findViewById(R.id.stake_1);
        potWinText = findViewById(R.id.pot_win);
        instantMiddleText = findViewById(R.id.spr_cash_out_instant_middle);
        remainingStakeView = findViewById(R.id.middle2);
        cashOutButton = findViewById(R.id.spr_cash_out_instant_cash_out);
        seekBar = findViewById(R.id.spr_cash_out_instant_seek);
        refreshButton = findViewById(R.id.refresh);
        minAmountText = findViewById(R.id.spr_cash_out_instant_min);
        maxAmountText = findViewById(R.id.spr_cash_out_instant_max);
        cashOutSeekContainer = findViewById(R.id.spr_cash_out_instant_seek_container);
        taxMessageText = findViewById(R.id.tax_msg);
        potWinLabel = findViewById(R.id.pot_win_1);
        partialRuleButton = findViewById(R.id.spr_cash_out_instant_no_p_why);
    }

    /**
     * Confirm handler: passes the item and the bet's isSupportPartial flag to onPartialCashOut,
     * where the listener receives the flag as isUseConfirmDialog. Nothing happens when the
     * listener is null.
     */
    private static Unit onConfirmClick(CashOutActionListener listener, CashOutItemWrapper item, Bet bet, View view) {
        if (listener != null) {
            listener.onPartialCashOut(item, bet.cashOut.isSupportPartial);
        }
        return null;
    }

    public void bind(
            final CashOutItemWrapper item,
            final CashOutActionListener listener,
            final GaltaNor galtaNor,
            final boolean animate) {
        // The slider always spans 0 to 1000000, so its progress uses the same scale as seekMax.
        seekBar.setMax(1000000);
        // A different bet id resets the remembered position to the maximum; the first bind also
        // resets, since betId is still null. Rebinding the same bet keeps it: a bet left at 400000
        // is drawn at 400000 again.
        if (!TextUtils.equals(betId, item.bet.id)) {
            seekMax = 1000000;
        }
        betId = item.bet.id;


        // The rule button's info icon is tinted with the brand secondary colour on every bind.
        partialRuleButton.setCompoundDrawablesWithIntrinsicBounds(
                DrawableTint.tintResource(
                        context,
                        R.drawable.spr_ic_info_blue_24dp,
                        androidx.core.content.ContextCompat.getColor(
                                context,
                                R.color.brand_secondary
                        )
                ),
                null,
                null,
                null
        );
        // Shows the partial cash-out rule text in a dialog whose OK button only dismisses it.
        partialRuleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // alert partial cash out rule
                new AlertDialog.Builder(context)
                        .setMessage(R.string.cashout__partial_cashout_rule)
                        .setPositiveButton(R.string.common_functions__ok, null)
                        .show();
            }
        });
        // The listener is replaced on every bind, so it always captures the current item and
        // action listener.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user count. The setProgress calls in bind reach this callback
                // with fromUser false and are ignored here, so they neither overwrite seekMax nor
                // send an extra onSeekProgress.
                if (fromUser) {
                    seekMax = progress;
                    if (listener != null) {
                        listener.onSeekProgress(seekMax);
                    }
                    // Recomputes the amounts from the new seekMax without animation, so the texts
                    // follow the drag directly.
                    updateCashOutTexts(item.bet.cashOut, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        Bet bet = item.bet;

        // The label reads as stake while stake equals originStake, and as remaining stake once the
        // two differ.
        remainingStakeLabel.setText(bet.stake.equals(bet.originStake) ? R.string.common_functions__stake : R.string.cashout__remaining_stake);
        stakeText.setText(bet.stake);
        potWinText.setText(bet.getPotWin());
        // The button starts disabled, and only the status branches below enable it; a status value
        // outside 0 to 4 leaves it disabled.
        cashOutButton.setText(R.string.common_functions__confirm);
        cashOutButton.setEnabled(false);
        // Made visible up front; the full cash-out paths hide it again.
        remainingStakeView.setVisibility(View.VISIBLE);
        // The rule button shows only for bets with more than one combination.
        if (bet.combinationNum > 1) {
            partialRuleButton.setVisibility(View.VISIBLE);
        } else {
            partialRuleButton.setVisibility(View.GONE);
        }

        // The range comes from AppConfig, with minimum stake as the lower value and maximum payout
        // as the upper one, both as plain strings for formatting and messages.
        String minCashOutValue = AppConfig.getInstance().getMinStake().toPlainString();
        String maxCashOutValue = AppConfig.getInstance().getMaxPayout().toPlainString();

        // For partial-capable bets, statuses 1 to 4 show the slider area and status 0 hides it.
        if (bet.cashOut.isSupportPartial) {
            minAmountText.setText(context.getString(R.string.cashout__min_vmin, CashOutUtils.formatAmount(minCashOutValue)));
            maxAmountText.setText(context.getString(R.string.cashout__max_vmax, CashOutUtils.formatAmount(bet.cashOut.maxCashOutAmount)));

            switch (bet.cashOut.status()) {
                // Only this case enables the slider. The amounts come from seekMax, the slider is
                // placed at the remembered position, and the max label uses the bet's own
                // maxCashOutAmount instead of the configured payout.
                case 3: {
                    updateCashOutTexts(bet.cashOut, animate);
                    cashOutSeekContainer.setVisibility(View.VISIBLE);
                    seekBar.setEnabled(true);
                    seekBar.setProgress(seekMax);
                    minAmountText.setText(context.getString(R.string.cashout__min_vmin, CashOutUtils.formatAmount(minCashOutValue)));
                    maxAmountText.setText(context.getString(R.string.cashout__max_vmax, CashOutUtils.formatAmount(bet.cashOut.maxCashOutAmount)));
                    cashOutButton.setEnabled(true);
                    break;
                }
                // The slider is locked at 0 and confirm is disabled. The middle text shows the
                // full amount, and the second line shows coloured text with the allowed range,
                // built from the currency symbol and the configured min and max.
                case 1: {
                    instantMiddleText.setAmount(context.getString(R.string.cashout__full_cashout) + getContext().getString(R.string.app_common__blank_space),
                            CashOutUtils.formatAmount(bet.cashOut.maxCashOutAmount), animate);
                    remainingStakeView.setPlainText(
                            new SpanBuilder().appendColored(
                                    context.getString(
                                            R.string.cashout__cashout_only_available_between_vcurrency_vmin_vmax,
                                            CountryManager.getCurrencySymbol().trim(),
                                            minCashOutValue,
                                            maxCashOutValue
                                    ),
                                    Color.parseColor("#e41827")
                            )
                    );
                    cashOutSeekContainer.setVisibility(View.VISIBLE);
                    seekBar.setEnabled(false);
                    seekBar.setProgress(0);
                    minAmountText.setText(context.getString(R.string.cashout__min_vmin, CashOutUtils.formatAmount(minCashOutValue)));
                    maxAmountText.setText(context.getString(R.string.cashout__max_vmax, CashOutUtils.formatAmount(maxCashOutValue)));
                    cashOutButton.setEnabled(false);
                    break;
                }
                case 2: {
                    // The amounts come from seekMax, and the locked slider is drawn there.
                    updateCashOutTexts(bet.cashOut, animate);
                    cashOutSeekContainer.setVisibility(View.VISIBLE);
                    seekBar.setEnabled(false);
                    seekBar.setProgress(seekMax);
                    minAmountText.setText(context.getString(R.string.cashout__min_vmin, CashOutUtils.formatAmount(minCashOutValue)));
                    maxAmountText.setText(context.getString(R.string.cashout__max_vmax, CashOutUtils.formatAmount(maxCashOutValue)));
                    // Confirm stays enabled even though the slider is locked, and the locked
                    // position is reported to the listener through onSeekProgress after the
                    // switch.
                    cashOutButton.setEnabled(true);
                    break;
                }
                // Same texts as status 1, but the locked slider is drawn at the maximum instead of
                // at 0.
                case 4: {
                    instantMiddleText.setAmount(context.getString(R.string.cashout__full_cashout) + getContext().getString(R.string.app_common__blank_space),
                            CashOutUtils.formatAmount(bet.cashOut.maxCashOutAmount), animate);
                    remainingStakeView.setPlainText(
                            new SpanBuilder().appendColored(
                                    context.getString(
                                            R.string.cashout__cashout_only_available_between_vcurrency_vmin_vmax,
                                            CountryManager.getCurrencySymbol().trim(),
                                            minCashOutValue,
                                            maxCashOutValue
                                    ),
                                    Color.parseColor("#e41827")
                            )
                    );
                    cashOutSeekContainer.setVisibility(View.VISIBLE);
                    seekBar.setEnabled(false);
                    seekBar.setProgress(1000000);
                    minAmountText.setText(context.getString(R.string.cashout__min_vmin, CashOutUtils.formatAmount(minCashOutValue)));
                    maxAmountText.setText(context.getString(R.string.cashout__max_vmax, CashOutUtils.formatAmount(maxCashOutValue)));
                    cashOutButton.setEnabled(false);
                    break;
                }
                // Shows the unavailable message and the bet's reason, and hides the slider area
                // completely.
                case 0: {
                    instantMiddleText.setPlainText(context.getString(R.string.bet_history__cashout_unavailable));
                    remainingStakeView.setPlainText(bet.getReason());
                    cashOutSeekContainer.setVisibility(View.GONE);
                    cashOutButton.setEnabled(false);
                    break;
                }
            }
        } else {
            // Without partial support the slider area is hidden and the statuses pair up: 3 and 2
            // offer full cash-out with confirm enabled, 1 and 4 show the range message with
            // confirm disabled, and 0 shows the reason.
            cashOutSeekContainer.setVisibility(View.GONE);
            switch (bet.cashOut.status()) {
                case 3:
                case 2: {
                    instantMiddleText.setAmount(context.getString(R.string.cashout__full_cashout) + getContext().getString(R.string.app_common__blank_space),
                            CashOutUtils.formatAmount(bet.cashOut.maxCashOutAmount), animate);
                    // Only the full amount is offered here, so the second line is hidden.
                    remainingStakeView.setVisibility(View.GONE);
                    cashOutButton.setEnabled(true);
                    break;
                }
                case 1:
                case 4: {
                    instantMiddleText.setAmount(context.getString(R.string.cashout__full_cashout) + getContext().getString(R.string.app_common__blank_space),
                            CashOutUtils.formatAmount(bet.cashOut.maxCashOutAmount), animate);
                    remainingStakeView.setPlainText(
                            new SpanBuilder().appendColored(
                                    context.getString(
                                            R.string.cashout__cashout_only_available_between_vcurrency_vmin_vmax,
                                            CountryManager.getCurrencySymbol().trim(),
                                            minCashOutValue,
                                            maxCashOutValue
                                    ),
                                    Color.parseColor("#e41827")
                            )
                    );
                    cashOutButton.setEnabled(false);
                    break;
                }
                case 0: {
                    instantMiddleText.setPlainText(context.getString(R.string.bet_history__cashout_unavailable));
                    remainingStakeView.setPlainText(bet.getReason());
                    cashOutButton.setEnabled(false);
                    break;
                }
            }
        }

        // Wired after the status branches, so every status gets the same handler; whether a tap
        // reaches it depends on the enabled state set above.
        ViewExtensionsKt.setOnSafeClickListener(cashOutButton, 500L, view -> onConfirmClick(listener, item, bet, view));
        // Reports the drawn slider position once per bind: seekMax for partial statuses 3 and 2, 0
        // for status 1 and 1000000 for status 4. This lets the listener start from that position
        // without waiting for a drag.
        if (listener != null) {
            listener.onSeekProgress(seekBar.getProgress());
        }

        // Refresh hands the whole item to the listener; the view reloads nothing by itself.
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRefresh(item);
                }
            }
        });

        refreshButton.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.spr_ic_refresh_black_24dp));

        // The tax note appears only when galtaNor is non-null and tax is enabled, with its wording
        // chosen by isTaxOnExcessWinnings. It is hidden again whenever confirm is disabled, as in
        // statuses 1, 4 and 0. The pot-win label text is changed only in this branch.
        if (galtaNor != null && galtaNor.isTaxEnabled()) {
            if (galtaNor.isTaxOnExcessWinnings()) {
                taxMessageText.setText(R.string.cashout__star_cashout_winnings_exceeding_origin_stake);
            } else {
                taxMessageText.setText(R.string.cashout__star_all_cashout_is_considered_a_win);
            }
            taxMessageText.setVisibility(View.VISIBLE);
            if (!cashOutButton.isEnabled()) {
                taxMessageText.setVisibility(View.GONE);
            }
            potWinLabel.setText(R.string.component_jalvedor__to_win);
        } else {
            taxMessageText.setVisibility(View.GONE);
        }
    }

    private void updateCashOutTexts(CashOut cashOut, boolean animate) {
        // Rounds both the slider-based amount and maxCashOutAmount to two decimals, half-up
        // (rounding mode 4), before comparing them. If the amount at 1000000 rounds to the max,
        // the top of the slider counts as a full cash-out. Unlike formatAmount, the BigDecimal
        // constructor throws on a null or non-numeric maxCashOutAmount.
        boolean isFullCashOut = cashOut.getInstantCashOutAmount(seekMax).setScale(2, 4).equals(new BigDecimal(cashOut.maxCashOutAmount).setScale(2, 4));
        if (isFullCashOut) {
            instantMiddleText.setAmount(
                    context.getString(R.string.cashout__full_cashout) + getContext().getString(R.string.app_common__blank_space),
                    CashOutUtils.formatAmount(cashOut.maxCashOutAmount),
                    animate
            );
            // A full cash-out leaves no remaining stake to show, so that line is hidden.
            remainingStakeView.setVisibility(View.GONE);
        } else {
            // Otherwise both the partial amount and the stake left over are computed for the
            // current seekMax and shown with two decimals.
            remainingStakeView.setVisibility(View.VISIBLE);
            instantMiddleText.setAmount(
                    context.getString(R.string.cashout__partial_cashout) + context.getString(R.string.app_common__blank_space),
                    cashOut.getInstantCashOutAmount(seekMax).setScale(2, 4).toString(),
                    animate
            );
            remainingStakeView.setAmount(
                    context.getString(R.string.cashout__remaining_stake) + context.getString(R.string.app_common__blank_space),
                    cashOut.getRemainStake(seekMax).setScale(2, 4).toString(),
                    animate
            );
        }
    }

    /**
     * Actions the view reports: the slider position on the 0 to 1000000 scale, a confirm tap
     * together with the partial flag, and refresh taps.
     */
    public interface CashOutActionListener {
        void onSeekProgress(int progress);
        void onPartialCashOut(CashOutItemWrapper cashOutItem, boolean isUseConfirmDialog);
        void onRefresh(CashOutItemWrapper cashOutItem);
    }
}
