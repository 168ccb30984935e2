package com.elnetia.plugin.elmelio.data;

/**
 * An auto cash-out rule of an open bet: the amount that triggers it (trigger type 0 a full
 * cash-out), its status (2 done) and, once done, the amount it cashed out.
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

    public boolean isFullCashout() {
        return triggerType == 0;
    }
}
