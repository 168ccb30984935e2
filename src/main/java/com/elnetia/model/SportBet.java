package com.elnetia.model;

/**
 * One page of a bet or ticket list as the order/gift endpoints return it: totalNum counts all
 * entries on the server, not only this page.
 */
public class SportBet {
    public int totalNum;
    /** The transactions of a statement search. */
    public java.util.List<com.elnetia.plugin.elmelio.data.Transaction> statements;
}
