/*
 * Chooses one GiftRule from ruleType when constructed and forwards each call to it. Calls pass
 * along the betType, manual-stake flag and stake text the checker was built with. Rule type 1
 * selects SportsGiftRule and 101 selects BetTypeGiftRule. Any other value selects
 * RejectingGiftRule, which returns false for every check.
 */
package app.gift.rule;

import com.dorrimex.android.common.data.Gift;
import com.elnetia.android.common.gift.data.SelectedGiftData;

public class GiftChecker {

    private int ruleType;
    private int betType;
    private boolean manualStake;
    private String stakeText;

    private GiftRule rule;

    public GiftChecker(int ruleType, int betType, boolean manualStake, String stakeText) {
        this.ruleType = ruleType;
        this.betType = betType;
        this.manualStake = manualStake;
        this.stakeText = stakeText;
        // createRule reads ruleType, so that field must be assigned before this call.
        this.rule = createRule();
    }

    private GiftRule createRule() {
        switch (ruleType) {
            case 1:
                return new SportsGiftRule();
            case 101:
                return new BetTypeGiftRule();
            default:
                return new RejectingGiftRule();
        }
    }

    public void applyGift(SelectedGiftData gift) {
        rule.applyToSlip(gift);
    }

    public boolean updateAvailability(Gift gift) {
        return rule.updateAvailability(gift, betType, manualStake, stakeText);
    }

    /**
     * Passes the betType argument, not the stored field, so it can differ from the type used by
     * the other checks.
     */
    public boolean supportsBetType(int betType) {
        return rule.supportsBetType(betType);
    }

    public boolean validateStake(Gift gift) {
        return rule.validateStake(gift, betType, manualStake, stakeText);
    }
}
