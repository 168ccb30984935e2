package com.elnetia.plugin.torsavik.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import app.binding.TorsaVikFooterBinding;
import app.datastore.PreferenceDataStore;
import app.specifier.Combinatorics;
import app.torsavik.ticket.TorsaVikState;
import jalvedor.FlexUiData;
import jalvedor.GiftEntry;
import jalvedor.MarketState;
import torsavik.FlexCalculateUtils;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.FlexibleBetConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Instant Virtuals slip's footer, the parent of its stake rows (StakeItemLayout): it hears
 * which row takes the keyboard and each amount a row commits. Its members are injected by
 * TorsaVikFooterLayoutBase. It lays out the stake per bet and, for a multiple of three picks or
 * more, the system sizes (a system bets the stake on each combination of the size's picks) and the
 * flexible bet (the multiple wins when at least its fit size of the picks win, at the flexible
 * odds of FlexCalculateUtils), with the ticket's total stake.
 */
public class TorsaVikFooterLayout extends TorsaVikFooterLayoutBase {

    /** What a stake row tells the footer. */
    public interface FooterListener {
        void onStakeFocused(int itemIndex);

        void onStakeCommitted(int itemIndex, String amount);
    }

    PreferenceDataStore preferenceDataStore;

    TorsaVikState torsaVikState;

    private final TorsaVikFooterBinding binding;

    private String stake = "";

    private String type = "single";

    private int systemSize;

    private int flexibleFitSize;

    public TorsaVikFooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = TorsaVikFooterBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public TorsaVikFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = TorsaVikFooterBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /** Lays the footer out for the slip's picks as a ticket of the type (single or multiple). */
    public void refresh(String type) {
        this.type = type;
        systemSize = 0;
        flexibleFitSize = 0;
        for (int i = 0; i < binding.getRoot().getChildCount(); i++) {
            binding.getRoot().getChildAt(i).setVisibility(GONE);
        }
        binding.stakePerBetLayout.setVisibility(VISIBLE);
        binding.stakePerBetLayout.bindData(getContext().getString(R.string.component_jalvedor__stake_per_bet),
                torsaVikState.getCurrency(), stake, "", 0, torsaVikState.getCurrentTicket(), new FooterListener() {
                    @Override
                    public void onStakeFocused(int itemIndex) {
                    }

                    @Override
                    public void onStakeCommitted(int itemIndex, String amount) {
                        stake = amount;
                        showTotalStake();
                        showFlexible();
                    }
                });
        int count = torsaVikState.getSelectionCount();
        binding.systemLayout.removeAllViews();
        binding.systemLayout.setVisibility("multiple".equals(type) && count >= 3 ? VISIBLE : GONE);
        for (int size = 2; "multiple".equals(type) && size < count; size++) {
            CheckBox box = new CheckBox(getContext());
            box.setText(getContext().getString(R.string.p14_system_size, size, count, (int) Combinatorics.binomial(count, size)));
            box.setTag(size);
            // One size at a time; none checked places the multiple.
            box.setOnClickListener(v -> {
                systemSize = ((CheckBox) v).isChecked() ? (int) v.getTag() : 0;
                for (int i = 0; i < binding.systemLayout.getChildCount(); i++) {
                    View other = binding.systemLayout.getChildAt(i);
                    ((CheckBox) other).setChecked(other == v && systemSize > 0);
                }
                if (systemSize > 0) {
                    flexibleFitSize = 0;
                    binding.flexibleCheckBox.setChecked(false);
                }
                showTotalStake();
                showFlexible();
            });
            binding.systemLayout.addView(box);
        }
        // The flexible bet: the multiple letting one pick lose at first; the arrows move its fit size.
        binding.flexibleCheckBox.setVisibility(binding.systemLayout.getVisibility());
        binding.flexibleCheckBox.setText(R.string.p14_flexible_bet);
        binding.flexibleCheckBox.setChecked(false);
        binding.flexibleCheckBox.setOnClickListener(v -> {
            flexibleFitSize = binding.flexibleCheckBox.isChecked() ? count - 1 : 0;
            if (flexibleFitSize > 0) {
                systemSize = 0;
                for (int i = 0; i < binding.systemLayout.getChildCount(); i++) {
                    ((CheckBox) binding.systemLayout.getChildAt(i)).setChecked(false);
                }
            }
            showTotalStake();
            showFlexible();
        });
        binding.arrowDown.setOnClickListener(v -> moveFitSize(-1));
        binding.arrowUp.setOnClickListener(v -> moveFitSize(1));
        showFlexible();
        binding.totalStakeValue.setVisibility(VISIBLE);
        showTotalStake();
    }

    /** The system size chosen, 0 for none. */
    public int getSystemSize() {
        return systemSize;
    }

    /** The flexible bet's fit size chosen (the picks that must win), 0 for none. */
    public int getFlexibleFitSize() {
        return flexibleFitSize;
    }

    /** The stake of each bet (zero when none). */
    public BigDecimal getStake() {
        try {
            return new BigDecimal(stake.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** The ticket's bets: a single's each pick, a system's each combination of its size, a multiple one. */
    public int getBetCount() {
        int count = torsaVikState.getSelectionCount();
        if (systemSize > 0) {
            return (int) Combinatorics.binomial(count, systemSize);
        }
        return "single".equals(type) ? count : 1;
    }

    /** The stake of each bet times the ticket's bets. */
    public BigDecimal getTotalStake() {
        return getStake().multiply(BigDecimal.valueOf(getBetCount()));
    }

    private void moveFitSize(int by) {
        if (torsaVikState.getSummary().getOutcomes().containsKey(flexibleFitSize + by)) {
            flexibleFitSize += by;
            showFlexible();
        }
    }

    /**
     * The flexible bet's fit size of the picks with its odds and potential win; each fit size's are
     * put in the slip's summary, where the confirm sheet reads the chosen one.
     */
    private void showFlexible() {
        Map<Integer, FlexUiData> options = new HashMap<>();
        if (flexibleFitSize > 0) {
            List<String> probabilities = new ArrayList<>();
            for (GiftEntry e : torsaVikState.getSelections()) {
                probabilities.add(e.probability);
            }
            Map<Integer, String> odds = FlexCalculateUtils.INSTANCE.calcFlexOdds(probabilities,
                    Float.toString(FlexibleBetConfig.createFromStorage().getOddsKey()));
            for (Map.Entry<Integer, String> e : odds.entrySet()) {
                options.put(e.getKey(), new FlexUiData(e.getValue(), null, getStake().multiply(new BigDecimal(e.getValue()))
                        .setScale(2, RoundingMode.HALF_UP).toPlainString(), e.getKey()));
            }
        }
        MarketState summary = torsaVikState.getSummary();
        summary.setCount(flexibleFitSize);
        summary.setOutcomes(options);
        FlexUiData chosen = options.get(flexibleFitSize);
        for (View v : new View[] {binding.arrowDown, binding.flexibetNum, binding.arrowUp, binding.oddsValue, binding.potentialWinValue}) {
            v.setVisibility(chosen != null ? VISIBLE : GONE);
        }
        if (chosen != null) {
            binding.flexibetNum.setText(getContext().getString(R.string.p14_flexible_fit, flexibleFitSize,
                    torsaVikState.getSelectionCount()));
            binding.arrowDown.setStateAvailable(options.containsKey(flexibleFitSize - 1));
            binding.arrowUp.setStateAvailable(options.containsKey(flexibleFitSize + 1));
            binding.oddsValue.setText(getContext().getString(R.string.total_odds, chosen.getFlexTotalOdds()));
            binding.potentialWinValue.setText(getContext().getString(R.string.p14_potential_win, chosen.getFlexPotWin()));
        }
    }

    private void showTotalStake() {
        binding.totalStakeValue.setText(getContext().getString(R.string.p14_total_stake,
                getTotalStake().setScale(2).toPlainString()));
    }
}
