/*
 * Implements GiftRule on top of the shared JalvedorStakeState. For bet types 1, 2 and 3,
 * validateStake reads the relevant stake and shows a toast when none has been entered; gifts of
 * kind 3 skip these checks. updateAvailability compares the relevant stake with the gift's minimum
 * order amount and stores the outcome in gift.available. applyToSlip writes the gift into the same
 * shared state, and bet type support comes from JalvedorHelper.isClosedStatus.
 */
package app.gift.rule;

import android.text.TextUtils;
import android.widget.Toast;

import app.jalvedor.BetSelection2;
import app.jalvedor.JalvedorHelper;
import app.jalvedor.JalvedorManager;
import app.jalvedor.JalvedorSettings;
import app.jalvedor.JalvedorStakeState;

import app.util.AmountFormatter;
import app.favorites.ToastUtils2;

import com.dorrimex.android.common.data.Gift;
import com.elnetia.android.common.gift.data.SelectedGiftData;
import com.elnetia.android.gp.R;

import java.math.BigDecimal;
import java.util.Map;

public class SportsGiftRule extends GiftRule {

    /**
     * Checks that a stake has been entered for the bet type and shows a toast if not.
     * @param gift gift to test
     * @param betType jalvedor type
     * @return <code>true</code> if a stake is present.
     */
    @Override
    public boolean validateStake(Gift gift, int betType, boolean isSingleEntry, String totalStake) {
        // Bet types other than 1, 2 and 3 match no case and pass validation.
        switch (betType) {
            case 2:
                // Type 2 checks only the override amount. A kind 3 gift passes even when that
                // amount is empty.
                if (TextUtils.isEmpty(JalvedorStakeState.getStakeOverride().amount) && gift.kind != 3) {
                    ToastUtils2.showRes(R.string.component_coupon__please_enter_a_stake_first,
                            Toast.LENGTH_SHORT);
                    return false;
                }
                break;
            case 1:
                // For type 1 with no common stake and no single entry, the stakes entered per
                // selection are summed instead.
                if (TextUtils.isEmpty(JalvedorStakeState.getStake().amount) && !isSingleEntry) {
                    // Sum the stakes entered for the active selections
                    BigDecimal totalEnabledStakes = BigDecimal.ZERO;
                    for (Map.Entry<BetSelection2, String> entry
                            : JalvedorStakeState.getRemarks().entrySet()) {
                        // Only non-empty entries whose selection is active are counted. For
                        // example, entries A "2", B "" and C "3" with A and C active sum to 5,
                        // which passes. Text that new BigDecimal cannot parse, such as "1,5",
                        // throws NumberFormatException.
                        if (!TextUtils.isEmpty(entry.getValue())
                                && JalvedorSettings.getActiveSelections().contains(entry.getKey())) {
                            totalEnabledStakes =
                                    totalEnabledStakes.add(new BigDecimal(entry.getValue()));
                        }
                    }

                    if (totalEnabledStakes.compareTo(BigDecimal.ZERO) <= 0
                            && gift.kind != 3) {
                        ToastUtils2.showRes(R.string.component_coupon__please_enter_a_stake_first,
                                Toast.LENGTH_SHORT);
                        return false;
                    }
                } else if (isSingleEntry && TextUtils.isEmpty(totalStake)
                        && gift.kind != 3) {
                    // Reached when single entry is on, totalStake is empty and the gift is not
                    // kind 3. With a common stake set and single entry off, neither branch applies
                    // and validation passes.
                    ToastUtils2.showRes(R.string.component_coupon__please_enter_a_stake_first,
                            Toast.LENGTH_SHORT);
                    return false;
                }
                break;
            case 3:
                // Type 3 fails only when the total stake is exactly zero.
                if (JalvedorStakeState.getTotalStake() == 0
                        && gift.kind != 3) {
                    ToastUtils2.showRes(R.string.component_coupon__please_enter_a_stake_first,
                            Toast.LENGTH_SHORT);
                    return false;
                }
                break;
        }

        return true;
    }

    @Override
    public boolean updateAvailability(Gift gift, int betType, boolean isSingleEntry, String totalStake) {
        // Same minimum as BetTypeGiftRule: leastOrderAmount is formatted and then parsed back,
        // which throws if the formatted text is not a plain number.
        double minAmount = Double.parseDouble(AmountFormatter.format(gift.leastOrderAmount));
        switch (betType) {
            case 2:
            case 1:
                // With single entry, an empty totalStake keeps the gift available. Otherwise the
                // stake must not be below the minimum.
                if (isSingleEntry) {
                    gift.available = TextUtils.isEmpty(totalStake)
                            || !(Double.parseDouble(totalStake) < minAmount);
                } else if (JalvedorManager.getInstance().getSelectionMap().values().size() == 1
                        || betType == 1) {
                    // Reached without single entry when the selection map holds exactly one value,
                    // or when the bet type is 1. The selected remark total must then reach the
                    // minimum.
                    String betRemark = JalvedorStakeState.getSelectedRemarkTotal().toString();
                    gift.available =
                            TextUtils.isEmpty(betRemark) || !(Double.parseDouble(betRemark) < minAmount);
                } else {
                    // In the remaining case the override amount is multiplied by getTimestamp()
                    // before the comparison. For example, 2 times 3 gives 6, which fails a minimum
                    // of 10. An empty override keeps the gift available.
                    String betRemark = JalvedorStakeState.getStakeOverride().amount;
                    gift.available = TextUtils.isEmpty(betRemark)
                            || !(Double.parseDouble(betRemark) * JalvedorStakeState.getTimestamp() < minAmount);
                }
                break;
            case 3:
                // A zero total counts as available, so the minimum applies only once a stake
                // exists.
                gift.available = JalvedorStakeState.getTotalStake() == 0
                        || !(JalvedorStakeState.getTotalStake() < minAmount);
                break;
        }
        // Bet types outside 1 to 3 leave gift.available unchanged and return its current value.
        return gift.available;
    }

    @Override
    public boolean supportsBetType(int betType) {
        return JalvedorHelper.isClosedStatus(betType);
    }

    @Override
    public void applyToSlip(SelectedGiftData gift) {
        // Stores the gift in the shared JalvedorStakeState.
        JalvedorStakeState.setGift(gift);
    }
}
