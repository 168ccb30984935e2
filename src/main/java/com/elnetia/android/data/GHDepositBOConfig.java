package com.elnetia.android.data;

/**
 * The Ghana deposit page's back-office config: the pay hints, the paybill provider (subType) and
 * how many cards a card deposit may keep.
 */
public class GHDepositBOConfig {
    public PayHintData.PayHintEntity hintEntity;
    public String subType;
    public int cardDepositLimit;
}
