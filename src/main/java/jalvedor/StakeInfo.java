package jalvedor;

import java.math.BigDecimal;

/**
 * The Instant Virtuals slip's ticket of one bet type (single, multiple or system), as its gift rule
 * reads it: the stake entered for it.
 */
public class StakeInfo {

    private final BigDecimal stake;

    public StakeInfo(BigDecimal stake) {
        this.stake = stake;
    }

    public BigDecimal getStake() {
        return stake;
    }
}
