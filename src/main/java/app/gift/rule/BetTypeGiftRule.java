/*
 * Implements GiftRule by looking up the stake stored in AppContainer under the name of the bet
 * type. validateStake shows a toast and returns false when no stake has been entered.
 * updateAvailability marks the gift available when the stake reaches the gift's minimum order
 * amount, and writes that result into the Gift. applyToSlip does nothing, and bet type support is
 * decided by JalveDorNavigator.isBetTypeSupported.
 */
package app.gift.rule;

import android.text.TextUtils;
import android.widget.Toast;

import app.torsavik.ticket.JalveDorNavigator;

import app.eldevia.AppContainer;

import app.util.AmountFormatter;
import app.favorites.ToastUtils2;

import jalvedor.StakeInfo;

import com.dorrimex.android.common.data.Gift;
import com.elnetia.android.common.gift.data.SelectedGiftData;
import com.elnetia.android.gp.R;

import java.math.BigDecimal;

public class BetTypeGiftRule extends GiftRule {

    /**
     * Maps 1 to "single" and 2 to "multiple". Every other value, including 0 and negatives, maps
     * to "system". The returned name is the key for AppContainer.getStakeInfo.
     */
    private String betTypeName(int betType) {
        String betTypeName;
        switch (betType) {
            case 1:
                betTypeName = "single";
                break;
            case 2:
                betTypeName = "multiple";
                break;
            default:
                betTypeName = "system";
        }

        return betTypeName;
    }

    @Override
    public boolean validateStake(Gift g, int betType, boolean singleEntry, String number) {
        String betTypeName = betTypeName(betType);
        StakeInfo stakeInfo = AppContainer.getInstance().getStakeInfo(betTypeName);

        // A missing StakeInfo counts as a zero stake, so the stake checks below reject it.
        BigDecimal currentStake = stakeInfo == null ? BigDecimal.ZERO : stakeInfo.getStake();
        // Non-single types need a stake above zero. A stake of zero or less shows the toast and
        // returns false.
        switch (betTypeName) {
            case "multiple":
            case "system":
            case "flexible":
                if (currentStake.compareTo(BigDecimal.ZERO) <= 0) {
                    ToastUtils2.showRes(R.string.component_coupon__please_enter_a_stake_first, Toast.LENGTH_SHORT);
                    return false;
                }
                break;
            case "single":
                // With single entry, the typed number is checked instead of the stored stake. A
                // null or empty number fails, but any non-empty text passes, even "0".
                if (singleEntry) {
                    if (TextUtils.isEmpty(number)) {
                        ToastUtils2.showRes(R.string.component_coupon__please_enter_a_stake_first, Toast.LENGTH_SHORT);
                        return false;
                    }
                } else {
                    if (currentStake.compareTo(BigDecimal.ZERO) <= 0) {
                        ToastUtils2.showRes(R.string.component_coupon__please_enter_a_stake_first, Toast.LENGTH_SHORT);
                        return false;
                    }
                }
                break;
        }

        // Reached when no check failed. This includes a type name that no case matches.
        return true;
    }

    @Override
    public void applyToSlip(SelectedGiftData gift) {

    }

    @Override
    public boolean updateAvailability(Gift gift, int betType, boolean isSingleEntry, String totalStake) {
        // The minimum is found by formatting leastOrderAmount with AmountFormatter and parsing the
        // result back to a double. parseDouble throws NumberFormatException if the formatted text
        // is not a plain number.
        double minAmount = Double.parseDouble(AmountFormatter.format(gift.leastOrderAmount));
        StakeInfo stakeInfo = AppContainer.getInstance().getStakeInfo(betTypeName(betType));
        BigDecimal stake = stakeInfo == null ? BigDecimal.ZERO : stakeInfo.getStake();
        if (isSingleEntry) {
            // An empty totalStake keeps the gift available. Otherwise the stake must be at least
            // the minimum: "5" against a minimum of 10 makes the gift unavailable, and non-numeric
            // text throws.
            gift.available = TextUtils.isEmpty(totalStake) || Double.parseDouble(totalStake) >= minAmount;
        } else {
            // Compares the stored stake instead. A missing StakeInfo gives zero, which passes only
            // when the minimum is zero or less.
            gift.available = stake.compareTo(BigDecimal.valueOf(minAmount)) >= 0;
        }
        // The result is also stored in gift.available, so the caller's Gift object is changed.
        return gift.available;
    }

    @Override
    public boolean supportsBetType(int betType) {
        return JalveDorNavigator.isBetTypeSupported(betType);
    }
}
