/*
 * Holds the stake slip state in static fields that every caller shares. Line stakes are keyed by
 * ChuanItem name, and cached winnings are keyed by line size or "multiple". Per-pick remarks carry
 * stake amounts, and there are flags for confirmation, busy and lock. getSelections builds the
 * lines from the events and banker events that JalvedorManager reports, and getStakes fills in
 * each missing line stake. calculateWinnings either sums per-size winnings times each line's
 * stake, or scales the "multiple" bonus by the stake override, and it caps the result at the
 * configured max winnings. clearAll leaves the winnings cache, selected flags, selected item,
 * timestamp and stake-enabled flag untouched.
 */
package app.jalvedor;

import android.content.Context;
import android.text.TextUtils;

import com.elnetia.android.common.gift.data.SelectedGiftData;
import com.elnetia.plugin.elmelio.jalvedor.virtualkeyboard.EditTextWithKeyBoard;
import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.Share;

import logging.Logger;

import bonus.BonusCalculator;

import galtanor.GaltaNorRepository;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class JalvedorStakeState {
    /**
     * Stake per line, keyed by ChuanItem name. The default line's entry seeds missing lines in
     * getStakes, and refreshSelections drops entries for lines that the rebuilt list no longer
     * contains, as judged by ChuanItem equality.
     */
    private static final Map<String, JalveDorSelection> stakesByKey = new HashMap<>();
    /**
     * Winnings per unit stake. A key made only of digits is a line size written by
     * recalculateWinnings, and "multiple" is written by refreshMultiple. calculateWinnings tells
     * the two kinds apart with TextUtils.isDigitsOnly.
     */
    private static final Map<String, BigDecimal> winningsByKey = new HashMap<>();
    /**
     * Remark per pick holding a stake amount string. applyStake and applyStakeToAll write amounts
     * here, and getSelectedRemarkTotal parses each non-empty value as a BigDecimal, so a non-empty
     * remark must be numeric.
     */
    private static final ConcurrentHashMap<BetSelection2, String> remarks = new ConcurrentHashMap<>();
    /**
     * setSelectedFlag clears this map before each put, so it holds at most one pick.
     */
    private static final Map<BetSelection2, Boolean> selectedFlags = new HashMap<>();

    /**
     * Created lazily and then cleared and refilled in place. Being a CopyOnWriteArrayList, a loop
     * already iterating it keeps its snapshot when a rebuild happens.
     */
    private static List<ChuanItem> selections;
    /**
     * Held weakly so this static state does not keep the stake field alive; bindKeyboard compares
     * new fields against it.
     */
    private static WeakReference<EditTextWithKeyBoard> keyboardRef;
    private static BetSelection2 selectedItem;
    /**
     * Read through getTimestamp, which replaces zero with 1. In mode 2, getWinnings casts it to
     * int and uses it as the line value.
     */
    private static long timestamp;

    private static Share share;
    private static SelectedGiftData gift;
    private static JalveDorSelection stake;
    /**
     * Stake that scales the "multiple" winnings. When it is null or has an empty amount,
     * getMultipleWinnings and calculateWinnings treat it as a stake of one.
     */
    private static JalveDorSelection stakeOverride;

    /**
     * Only values 2 and 3 change what getWinnings computes; clearAll sets it back to 0.
     */
    private static int mode;

    private static boolean stakeEnabled;
    private static boolean confirmed;
    private static boolean busy;
    private static boolean locked;
    private static boolean dirty;

    // Multi winnings
    private static void refreshMultiple(int multiple) {
        // Makes the same call as recalculateWinnings but with a banker count of 0, no banker
        // outcomes and banker odds of one, over all selected events. The result is cached per unit
        // stake under "multiple".
        BigDecimal w = BonusCalculator.calculateBonus(
                multiple,
                0,
                JalvedorManager.getInstance().getSelectedEvents(),
                new ArrayList<>(),
                BigDecimal.ONE,
                BigDecimal.ZERO
        );
        winningsByKey.put("multiple", w);
    }

    /**
     * Rebuilds the line list, then stores winnings per unit stake under each qualifying line's
     * size. Banker-only lines use banker odds times the bonus rate, and the other lines use
     * BonusCalculator over the non-banker events.
     */
    private static void recalculateWinnings() {
        BigDecimal w;
        BigDecimal totalWinnings = BigDecimal.ZERO;
        for (ChuanItem selection : buildSelections()) {
            // The default line and lines smaller than the configured minimum size get no entry at
            // all.
            if (selection.name.equals(ChuanItem.getDefaultName())
                    || selection.size < BonusConfig.getInstance().getMinSize()) {
                continue;
            }

            // Non-banker picks in the line: for example, a line of size 4 with 1 banker gives 3.
            int subMulti = selection.size - JalvedorManager.getInstance().getBankerEventCount();
            // A banker-only line with bonuses enabled stores banker odds times the rate for the
            // banker outcome count, but only when that rate is positive. With bonuses disabled it
            // falls through to the general path with subMulti 0.
            if (subMulti == 0 && !BonusConfig.getInstance().isBonusDisabled()) {
                BigDecimal combinedOdds = JalvedorManager.getInstance().getBankerOdds();
                int region = JalvedorManager.getInstance().getBankerOutcomeCount();
                BigDecimal bonusRate = BonusConfig.getInstance().getBonusRate(region);
                if (bonusRate != null && bonusRate.compareTo(BigDecimal.ZERO) > 0) {
                    winningsByKey.put(String.valueOf(selection.size), combinedOdds.multiply(bonusRate));
                }
                continue;
            }
            Map<Event, HashSet<JalvedorManager.SelectedOutcome>> allBets = JalvedorManager.getInstance().getSelectedEvents();
            Map<Event, HashSet<JalvedorManager.SelectedOutcome>> freeBets = new HashMap<>();
            Set<Event> freeBetEvents = JalvedorManager.getInstance().getBankerEvents();
            int region = JalvedorManager.getInstance().getBankerOutcomeCount();
            // Copies only the non-banker events, so bankers reach the calculator separately as
            // outcomes and odds.
            for (Event event : allBets.keySet()) {
                if (freeBetEvents.contains(event)) {
                    continue;
                }
                freeBets.put(event, allBets.get(event));
            }
            w = BonusCalculator.calculateBonus(
                    subMulti,
                    region,
                    freeBets,
                    JalvedorManager.getInstance().getBankerOutcomes(),
                    JalvedorManager.getInstance().getBankerOdds(),
                    BigDecimal.ZERO
            );
            totalWinnings = totalWinnings.add(w);
            winningsByKey.put(String.valueOf(selection.size), w);
        }
    }
    // Generate chuan list
    public static List<ChuanItem> getSelections() {
        // The first call builds the list. Later calls rebuild it through refreshSelections, which
        // also drops stakes of vanished lines, so each call reflects the current events.
        if (selections == null) {
            buildSelections();
        } else {
            refreshSelections();
        }
        return selections;
    }

    /**
     * Always starts with the default line at size 0, then adds one line per size from the banker
     * count (or 1 with no bankers) up to the number of selected events. For example, 4 events with
     * 2 bankers give default, doubles, trebles and "4" plus the folds suffix. With no events only
     * the default line remains.
     */
    public static List<ChuanItem> buildSelections() {
        if (selections == null) {
            selections = new CopyOnWriteArrayList<>();
        }

        // Cleared in place so that callers holding the returned list see the new lines.
        selections.clear();

        selections.add(new ChuanItem(0, ChuanItem.getDefaultName()));
        int size = JalvedorManager.getInstance().getSelectedEvents().keySet().size();
        int subSize = JalvedorManager.getInstance().getBankerEventCount();
        // With no bankers, counting starts at 1 so singles are offered; size 0 is already the
        // default line.
        if (subSize == 0) {
            subSize++;
        }
        for (int j = subSize; j <= size; j++) {
            // X串1
            if (j == 1) {
                selections.add(new ChuanItem(j, ChuanItem.getSinglesName()));
                // X串2
            } else if (j == 2) {
                selections.add(new ChuanItem(j, ChuanItem.getDoublesName()));
            }
            // X串3
            else if (j == 3) {
                selections.add(new ChuanItem(j, ChuanItem.getTreblesName()));
                // X串
            } else if (j >= 4) {
                selections.add(new ChuanItem(j, j + ChuanItem.getFoldsSuffix()));
            }

        }

        return selections;
    }

    /**
     * Does nothing before the first build. Otherwise it snapshots the old lines, rebuilds, and
     * removes the stakes of old lines that are missing from the new list.
     */
    public static void refreshSelections() {
        if (selections == null) {
            return;
        }
        List<ChuanItem> previousItems = new ArrayList<>(selections);
        buildSelections();
        for (ChuanItem item : previousItems) {
            if (!selections.contains(item)) {
                stakesByKey.remove(item.name);
            }
        }
    }

    /**
     * Stores 1 when the value is zero, so a caller never gets 0 back.
     */
    public static long getTimestamp() {
        if(timestamp == 0L) {
            timestamp = 1;
        }
        return timestamp;
    }

    public static void setStakeOverride(JalveDorSelection stakeOverride) {
        JalvedorStakeState.stakeOverride = stakeOverride;
    }

    /**
     * Gives every line without a stake a new one with an empty error and zero count. The amount is
     * copied from the default line's stake when that exists, otherwise it is the configured
     * default stake. It iterates selections directly, so the list must have been built first. The
     * live map is returned.
     */
    public static Map<String, JalveDorSelection> getStakes() {
        JalveDorSelection mStake = stakesByKey.get(ChuanItem.getDefaultName());
        for (ChuanItem item : selections) {
            JalveDorSelection sel = stakesByKey.get(item.name);
            if (sel != null) {
                continue;
            }
            if (mStake != null) {
                stakesByKey.put(
                        item.name,
                        new JalveDorSelection(mStake.amount, "", 0L)
                );
            } else {
                stakesByKey.put(
                        item.name,
                        new JalveDorSelection(AppConfig.getInstance().getDefaultStake(), "", 0L)
                );
            }
        }
        return stakesByKey;
    }


    /**
     * Replaces each existing line stake with a new entry built from its amount and the result of
     * GaltaNorRepository.validateAmount, with the count reset to zero. Lines with no stake are
     * skipped.
     */
    public static void refreshStakeTexts(Context context) {
        for (ChuanItem item : selections) {
            JalveDorSelection stakes = stakesByKey.get(item.name);
            if (stakes != null) {
                stakesByKey.put(item.name, new JalveDorSelection(
                        String.valueOf(stakes.amount),
                        GaltaNorRepository.validateAmount(context, String.valueOf(stakes.amount)),
                        0L
                ));
            }
        }
    }

    /**
     * Created on first read with the configured default stake.
     */
    public static JalveDorSelection getStake() {
        if (stake == null) {
            stake = new JalveDorSelection(AppConfig.getInstance().getDefaultStake(), "", 0L);
        }
        return stake;
    }

    public static int getMode() {
        return mode;
    }

    public static Map<BetSelection2, String> getRemarks() {
        return remarks;
    }

    /**
     * Mode 2 passes the timestamp as the line value, and mode 3 passes -1 to sum all lines; any
     * other mode returns zero.
     */
    public static BigDecimal getWinnings() {
        BigDecimal totalWins = BigDecimal.ZERO;
        if (getMode() == 2) {
            totalWins = calculateWinnings((int) getTimestamp(), false);
        } else if (getMode() == 3) {
            totalWins = calculateWinnings(-1, false);
        }

        return totalWins;

    }

    /**
     * Reads the cached "multiple" value without recomputing it. A missing or non-positive value
     * gives 0.00. For example, a cached 3.456 with an override of "2" gives 6.912, which rounds
     * half-up to 6.91.
     */
    public static BigDecimal getMultipleWinnings() {
        BigDecimal mWinnings = winningsByKey.get("multiple");
        BigDecimal output = BigDecimal.ZERO;
        if (mWinnings != null && mWinnings.compareTo(BigDecimal.ZERO) > 0) {
            output = (stakeOverride == null || TextUtils.isEmpty(stakeOverride.amount)) ?
                    mWinnings : mWinnings.multiply(new BigDecimal(stakeOverride.amount));
        }

        return output.setScale(2, RoundingMode.HALF_UP);
    }


    public static void putRemark(BetSelection2 item, String value) {
        remarks.put(item, value);
    }

    public static void removeRemark(BetSelection2 item) {
        remarks.remove(item);
    }

    public static void clearRemarks() {
        remarks.clear();
    }

    public static void setMode(int mMode) {
        mode = mMode;
    }

    public static Share getShare() {
        return share;
    }

    public static void setShare(Share share) {
        JalvedorStakeState.share = share;
    }

    public static void setStake(JalveDorSelection stake) {
        JalvedorStakeState.stake = stake;
    }

    public static JalveDorSelection getStakeOverride() {
        if (stakeOverride == null) {
            stakeOverride = new JalveDorSelection(AppConfig.getInstance().getDefaultStake(), "", 0L);
        }
        return stakeOverride;
    }

    /**
     * Changes the amount inside the existing stake and override objects, and skips either one that
     * is null. Only remark keys already present get the new value, and line stakes in stakesByKey
     * are not touched.
     */
    public static void applyStakeToAll(String stake) {
        if (JalvedorStakeState.stake != null) {
            JalvedorStakeState.stake.amount = stake;
        }
        if (stakeOverride != null) {
            stakeOverride.amount = stake;
        }
        for (BetSelection2 item : remarks.keySet()) {
            remarks.replace(item, stake);
        }
    }

    /**
     * Returns false as soon as any stake has a non-empty error. Otherwise it returns true only
     * when at least one stake has a non-empty amount, so an empty map gives false.
     */
    public static boolean hasValidStakes() {
        boolean hasStake = false;
        for (JalveDorSelection stake : stakesByKey.values()) {
            if (stake != null && !TextUtils.isEmpty(stake.error)) {
                return false;
            }
            if (stake != null && !TextUtils.isEmpty(stake.amount)) {
                hasStake = true;
            }
        }

        return hasStake;
    }

    /**
     * There is no null check here; every value this class puts into the map is non-null.
     */
    public static void resetCounts() {
        for (JalveDorSelection stake : stakesByKey.values()) {
            stake.count = 0L;
        }
    }

    public static void clearAll() {
        // The list object is kept rather than set to null, so later getSelections calls go through
        // refreshSelections.
        if (selections != null) {
            selections.clear();
        }
        clearRemarks();
        clearStakes();
        mode = 0;
        stake = null;
        stakeOverride = null;
        share = null;
        keyboardRef = null;
        clearGift();
        setConfirmed(false);
        setBusy(false);
        setLocked(false);
        setDirty(false);
    }

    // Stake edit text
    public static void bindKeyboard(EditTextWithKeyBoard editText) {
        EditTextWithKeyBoard prevEditText = null;
        if (keyboardRef != null) {
            prevEditText = keyboardRef.get();
        }
        // Binding the same field again is a no-op.
        if (prevEditText != null && editText != null && editText == prevEditText) {
            return;
        }
        // When the new field shows the same stake text, the previous field stays bound and the new
        // one is not recorded.
        if (editText != null && prevEditText != null
                && TextUtils.equals(editText.getStakeText(), prevEditText.getStakeText())) {
            return;
        }
        // Hides the old field's keyboard only when it is shown, before switching.
        if (prevEditText != null) {
            if (prevEditText.getKeyBoard() != null) {
                if (prevEditText.getKeyBoard().isKeyboardShown()) {
                    prevEditText.hideKeyboard();
                }
            }
        }
        keyboardRef = new WeakReference<>(editText);
    }

    public static boolean isStakeEnabled() {
        return stakeEnabled;
    }

    public static void setStakeEnabled(boolean stakeEnabled) {
        JalvedorStakeState.stakeEnabled = stakeEnabled;
    }

    /**
     * Sums the remarks of the slip's picks that have a non-empty remark and that JalvedorHelper
     * reports as editable. For example, remarks "2" and "3.5" give 5.5.
     */
    public static BigDecimal getSelectedRemarkTotal() {
        BigDecimal selectedRemarksTotal = BigDecimal.ZERO;

        for (BetSelection2 selectedItem : JalvedorSettings.getSelections()) {
            if (getRemarks().containsKey(selectedItem)) {
                String remark = getRemarks().get(selectedItem);
                if (!TextUtils.isEmpty(remark) && JalvedorHelper.isBetEditable(selectedItem)) {
                    selectedRemarksTotal = selectedRemarksTotal.add(new BigDecimal(remark));
                }
            }
        }

        return selectedRemarksTotal;
    }

    public static void setGift(SelectedGiftData gift) {
        JalvedorStakeState.gift = gift;
    }

    public static SelectedGiftData getGift() {
        return gift;
    }

    public static void clearGift() {
        gift = null;
    }

    public static void clearSelectedFlags() {
        selectedFlags.clear();
    }

    public static void clearStakes() {
        stakesByKey.clear();
    }

    public static BetSelection2 getSelectedItem() {
        return selectedItem;
    }

    public static void setSelectedItem(BetSelection2 selectedItem) {
        JalvedorStakeState.selectedItem = selectedItem;
    }

    public static Map<BetSelection2, Boolean> getSelectedFlags() {
        return selectedFlags;
    }

    /**
     * Clears first, so only the latest pick is flagged.
     */
    public static void setSelectedFlag(BetSelection2 item, boolean selected) {
        selectedFlags.clear();
        selectedFlags.put(item, selected);
    }

    /**
     * Sums amount times count over the non-default lines, skipping lines whose stake is missing,
     * empty or exactly "0". For example, "2" with count 3 plus "1.5" with count 4 gives 12.0. A
     * parse failure is logged, and the sum gathered before it is returned.
     */
    public static double getTotalStake() {
        double totalStake = 0;
        // getSelections rebuilds the lines here, so the total follows the current events.
        List<ChuanItem> selections = JalvedorStakeState.getSelections();
        try {
            for (ChuanItem item : selections) {
                JalveDorSelection stakeItem = stakesByKey.get(item.name);
                if (stakeItem == null || TextUtils.isEmpty(stakeItem.amount) || "0".equals(stakeItem.amount)) {
                    continue;
                }
                if (item.name.equals(ChuanItem.getDefaultName())) {
                    continue;
                }
                double stake = Double.parseDouble(stakeItem.amount);
                totalStake += stake * stakeItem.count;
            }

        } catch (Exception e) {
            Logger.tag("SB_COMMON").log("getSystemStake e= %s", e.toString());
        }
        return totalStake;
    }

    /**
     * Pass -1 to total all lines, or pass a line value to use the "multiple" path. force
     * recomputes the cache in both cases. The result never exceeds the configured max winnings.
     */
    public static BigDecimal calculateWinnings(int selectedChuanItem, boolean force) {
        BigDecimal totalWinnings = BigDecimal.ZERO;
        BigDecimal thresholdAmount = AppConfig.getInstance().getMaxWinnings();
        if (selectedChuanItem == -1) {
            boolean noNumericKey = true;
            for (String key : winningsByKey.keySet()) {
                if (TextUtils.isDigitsOnly(key)) {
                    noNumericKey = false;
                    break;
                }
            }
            // Recomputes when forced, or when the cache holds no size entries yet.
            if (force || noNumericKey) {
                winningsByKey.clear();
                recalculateWinnings();
            }

            boolean decreaseAppliedStakeToCombined = false;
            for (String key : winningsByKey.keySet()) {
                if (key.equals("multiple")) {
                    continue;
                }
                BigDecimal itemWinnings = winningsByKey.get(key);
                if (itemWinnings != null && itemWinnings.compareTo(BigDecimal.ZERO) > 0) {
                    for (ChuanItem item : getSelections()) {
                        // Keys other than "multiple" are the digit strings written by
                        // recalculateWinnings, so they parse to line sizes.
                        if (item.size != Integer.valueOf(key)) {
                            continue;
                        }
                        JalveDorSelection stake = stakesByKey.get(item.name);
                        if (stake != null
                                && !TextUtils.isEmpty(stake.amount)) {
                            // Turns the per-unit value into winnings for this line's stake; a
                            // matching line without a stake contributes 0.00.
                            itemWinnings = itemWinnings.multiply(new BigDecimal(stake.amount));
                            decreaseAppliedStakeToCombined = true;
                            break;
                        }
                        itemWinnings = new BigDecimal("0.00");
                        break;
                    }
                    if (!decreaseAppliedStakeToCombined) {
                        continue;
                    }
                    totalWinnings = totalWinnings.add(itemWinnings);
                    // Stops adding once the running total reaches either max payout or max
                    // winnings.
                    if (totalWinnings.compareTo(AppConfig.getInstance().getMaxPayout()) >= 0
                            || totalWinnings.compareTo(AppConfig.getInstance().getMaxWinnings()) >= 0) {
                        break;
                    }
                }
            }
            // Returns 0.00 when no line had a stake applied.
            if (!decreaseAppliedStakeToCombined) {
                totalWinnings = new BigDecimal("0.00");
            }

        } else {
            // An unset or empty stakeOverride counts as a stake of one.
            BigDecimal potentialWinnings = new BigDecimal(JalvedorManager.getInstance().getOdds(selectedChuanItem)).multiply((stakeOverride == null || TextUtils.isEmpty(stakeOverride.amount)) ? BigDecimal.ONE : new BigDecimal(stakeOverride.amount));

            // When the potential winnings exceed the max return, the method returns max winnings
            // right away and does not refresh the cache.
            if (force || !winningsByKey.keySet().contains("multiple")) {
                if (potentialWinnings.compareTo(AppConfig.getInstance().getMaxReturn()) > 0) {
                    return AppConfig.getInstance().getMaxWinnings();
                }
                winningsByKey.remove("multiple");
                refreshMultiple(selectedChuanItem);
            }

            BigDecimal mwinnings = winningsByKey.get("multiple");
            if (mwinnings != null
                    && mwinnings.compareTo(BigDecimal.ZERO) > 0) {
                totalWinnings = (stakeOverride == null || TextUtils.isEmpty(stakeOverride.amount)) ?
                        mwinnings : mwinnings.multiply(new BigDecimal(stakeOverride.amount));
            }

        }

        // Caps the result: for example, 1200 with a max winnings of 1000 returns 1000.
        return totalWinnings.compareTo(thresholdAmount) < 0 ? totalWinnings : thresholdAmount;
    }

    public static BigDecimal getMaxPayout() {
        // Multiplies the combined odds of the slip's picks by the override stake, scaled up by
        // 10000, then divides back with FLOOR at 4 places. For example, odds 2.5 with stake "10"
        // give 2.5 × 100000 / 10000 = 25.0000. The result is capped at max payout.
        BigDecimal mOdds = BonusCalculator.combinedOdds(JalvedorSettings.getSelections());
        // getStakeOverride creates the default override when it is unset, so the stake is never
        // null here.
        BigDecimal winnings = mOdds.multiply(BigDecimal.valueOf(JalvedorStakeState.toScaledLong(JalvedorStakeState.getStakeOverride().amount)))
                .divide(BigDecimal.valueOf(10_000), 4, RoundingMode.FLOOR);
        BigDecimal maxPayout = AppConfig.getInstance().getMaxPayout();
        if (winnings.compareTo(maxPayout) > 0) {
            return maxPayout;
        } else {
            return winnings;
        }
    }

    /**
     * Converts to units of 1/10000, dropping any finer fraction: for example, "12.34567" becomes
     * 123456.7, and longValue returns 123456. A non-numeric string throws.
     */
    public static long toScaledLong(String value) {
        return new BigDecimal(value).multiply(BigDecimal.valueOf(10_000)).longValue();
    }

    public static boolean isConfirmed() {
        return confirmed;
    }

    public static void setConfirmed(boolean confirmed) {
        JalvedorStakeState.confirmed = confirmed;
    }

    public static boolean isBusy() {
        return busy;
    }

    public static void setBusy(boolean busy) {
        JalvedorStakeState.busy = busy;
    }

    public static void setLocked(boolean locked) {
        JalvedorStakeState.locked = locked;
    }

    public static void setDirty(boolean dirty) {
        JalvedorStakeState.dirty = dirty;
    }

    public static void setTimestamp(long ts) {
        timestamp = ts;
    }

    // Quick bet: one stake for the single pick.

    /** Puts the entered stake on the slip: as the stake of the default line and each pick's remark. */
    public static void applyStake() {
        // Stores the stake object itself, so a later applyStakeToAll that changes its amount also
        // changes the default line's stake.
        if (stake == null || stake.amount == null) {
            return;
        }
        stakesByKey.put(ChuanItem.getDefaultName(), stake);
        for (BetSelection2 item : JalvedorSettings.getSelections()) {
            remarks.put(item, stake.amount);
        }
    }

    /** Drops the lines' stakes and their computed winnings, before a new stake is applied. */
    public static void resetStakes() {
        // Remarks, the stake and the override are kept.
        stakesByKey.clear();
        winningsByKey.clear();
    }

    /** Marks the slip's pick at the index as the one the keyboard edits. */
    public static void setSelectedIndex(int index) {
        List<BetSelection2> picks = JalvedorSettings.getSelections();
        // Any index outside the slip's picks, such as -1, clears the selected item.
        selectedItem = index >= 0 && index < picks.size() ? picks.get(index) : null;
    }
}
