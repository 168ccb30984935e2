package com.elnetia.android.data;

/** The Kenya deposit screen's back-office config: the pay-channel alerts and the free-deposit threshold. */
public class KEDepositBOConfig {
    public PayHintData.PayHintEntity hintEntity;
    public String freeDepositThreshold;
}
