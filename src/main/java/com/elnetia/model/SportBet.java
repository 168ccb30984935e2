package com.elnetia.model;

/**
 * One page of a bet or ticket list as the order/gift endpoints return it: totalNum counts all
 * entries on the server, not only this page.
 */
public class SportBet {
    public int totalNum;
    /** The gifts of a gift-list page. */
    public java.util.List<com.dorrimex.android.common.data.Gift> entityList;
    /** The page's orders (the jackpot ticket list). */
    public java.util.List<com.elnetia.plugin.elmelio.data.ROrderEntity> orders;
    /** The transactions of a statement search. */
    public java.util.List<com.elnetia.plugin.elmelio.data.Transaction> statements;
    /** A statement page: whether a deposit of the account may wait for a manual claim (its fix-status hint). */
    public boolean showFixStatus;
    /** A statement page: whether a payment of the account is still pending. */
    public boolean hasPending;
}
