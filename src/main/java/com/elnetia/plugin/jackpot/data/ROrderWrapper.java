package com.elnetia.plugin.jackpot.data;

/** A ticket row of the jackpot ticket list, with whether its date and year headers show. */
public class ROrderWrapper extends RBetDataBase {
    public Order order;
    public boolean dateShowEnabled;
    public boolean yearShowEnabled;
}
