package app.jalvedor;

import java.math.BigDecimal;

/**
 * The multiple-bet bonus the current slip earns: the rate, the fewest selections it needs, and the
 * bonus amount and count of the plan it comes from.
 */
public class BonusInfo {
    private BigDecimal bonusRate = BigDecimal.ZERO;
    private int minSelections;
    private BigDecimal bonusValue = BigDecimal.ZERO;
    private int bonusCount;
    private String bonusPlanId;

    public BonusInfo(BigDecimal bonusRate, int minSelections, BigDecimal bonusValue, int bonusCount, String bonusPlanId) {
        this.bonusRate = bonusRate;
        this.minSelections = minSelections;
        this.bonusValue = bonusValue;
        this.bonusCount = bonusCount;
        this.bonusPlanId = bonusPlanId;
    }

    public BigDecimal getBonusRate() {
        return bonusRate;
    }

    public int getMinSelections() {
        return minSelections;
    }

    public BigDecimal getBonusValue() {
        return bonusValue;
    }

    public int getBonusCount() {
        return bonusCount;
    }

    public String getBonusPlanId() {
        return bonusPlanId;
    }
}
