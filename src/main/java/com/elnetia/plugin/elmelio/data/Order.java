package com.elnetia.plugin.elmelio.data;

/**
 * A placed order as the bet-success notice shows it: its id, the stake, the excise tax and the
 * potential winnings, as display text.
 */
public class Order {
    public String orderId;
    public String totalStake;
    public String exciseTax;
    public String potentialWinnings;
}
