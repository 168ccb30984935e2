package com.elnetia.plugin.elmelio.data;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * An open bet's cash-out state as its list reads it: the most it pays now, the offer's status,
 * the stake still open to cash out, the coefficient and
 * whether a part of it may be cashed out. A part is chosen as a progress out of {@link #MAX_PROGRESS}.
 */
public class CashOut {
    public static final int MAX_PROGRESS = 1000000;

    public String maxCashOutAmount;
    public int status;
    public String availableStake;
    public String coefficient;
    public boolean isSupportPartial;
    /** The most an auto cash-out rule may be set to (text in the currency). */
    public String mMaxAutoCashOutAmount;
    /** Why the offer went (set when it is cleared). */
    public String message;

    /** Takes the figures of a cash-out answer (the offer changed before it went through). */
    public void update(CashOutResponse response) {
        maxCashOutAmount = response.maxCashOutAmount;
        availableStake = response.availableStake;
        coefficient = response.coefficient;
        isSupportPartial = response.isSupportPartial;
    }

    /** The offer went; the server's words why. */
    public void clear(String message) {
        this.message = message;
        maxCashOutAmount = null;
        availableStake = null;
        coefficient = null;
        isSupportPartial = false;
    }

    public int status() {
        return status;
    }

    public boolean isCashoutAvailable() {
        return getMaxCashOutAmount(BigDecimal.ZERO).signum() > 0;
    }

    public BigDecimal getMaxCashOutAmount(BigDecimal orElse) {
        return maxCashOutAmount == null || maxCashOutAmount.isEmpty() ? orElse : new BigDecimal(maxCashOutAmount);
    }

    public void setMaxAutoCashOutAmount(String amount) {
        mMaxAutoCashOutAmount = amount;
    }

    /** The amount paid for cashing out the chosen part of the offer. */
    public BigDecimal getInstantCashOutAmount(int progress) {
        return part(getMaxCashOutAmount(BigDecimal.ZERO), progress);
    }

    /** The stake left running after cashing out the chosen part. */
    public BigDecimal getRemainStake(int progress) {
        BigDecimal stake = stake();
        return stake.subtract(part(stake, progress));
    }

    /** The stake an instant cash-out of the chosen part uses up. */
    public BigDecimal getInstantCashoutUsedStake(int progress) {
        return part(stake(), progress);
    }

    /** The stake an auto cash-out rule at the chosen part uses up. */
    public BigDecimal getAutoCashoutUsedStake(int progress) {
        return part(stake(), progress);
    }

    public BigDecimal getAutoCashOutMaxAmount() {
        return mMaxAutoCashOutAmount == null || mMaxAutoCashOutAmount.isEmpty() ? BigDecimal.ZERO : new BigDecimal(mMaxAutoCashOutAmount);
    }

    private BigDecimal stake() {
        return availableStake == null || availableStake.isEmpty() ? BigDecimal.ZERO : new BigDecimal(availableStake);
    }

    /** The amount an auto cash-out rule is set to, as the chosen part of its most. */
    public BigDecimal getAutoCashOutAmount(int progress) {
        return part(getAutoCashOutMaxAmount(), progress);
    }

    private static BigDecimal part(BigDecimal whole, int progress) {
        return whole.multiply(BigDecimal.valueOf(progress)).divide(BigDecimal.valueOf(MAX_PROGRESS), 2, RoundingMode.HALF_UP);
    }
}
