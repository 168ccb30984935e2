package com.elnetia.model;

/**
 * One page of a bet or ticket list as the order/gift endpoints return it: totalNum counts all
 * entries on the server, not only this page.
 */
public class SportBet {
    public int totalNum;
    /** The gifts of a gift-list page. */
    public java.util.List<com.dorrimex.android.common.data.Gift> entityList;
    /** The transactions of a statement search. */
    public java.util.List<com.elnetia.plugin.elmelio.data.Transaction> statements;
}
