package com.elnetia.plugin.elmelio.data;

/**
 * An auto cash-out rule of an open bet: the offer it waits for (fullTriggerAmount; trigger type 0
 * when the offer is to go down to it, else up), the amount it then cashes out (triggerAmount), its
 * status (2 done) and, once done, the amount it cashed out.
 */
public class AutoCashOut {
    public String betId;
    public int status;
    public int triggerType;
    public String triggerAmount;
    public String fullTriggerAmount;
    public String cashedOutAmount;

    public boolean isAutoCashoutCreated() {
        return triggerAmount != null && !triggerAmount.isEmpty();
    }

    /** The rule has cashed the bet out (status 2). */
    public boolean isAutoCashoutSuccessful() {
        return status == 2;
    }

    /** The rule cashes the whole bet out (its amount is the offer it waits for). */
    public boolean isFullCashout() {
        return triggerAmount != null && fullTriggerAmount != null
                && new java.math.BigDecimal(triggerAmount).compareTo(new java.math.BigDecimal(fullTriggerAmount)) == 0;
    }
}
