package com.elnetia.plugin.elmelio.data;

/**
 * The detail of one real-bet ticket (OrderService).
 */
public class RTicket {
    public String shareCode;
    public String totalStake;
    public String totalOdds;
    public double totalBonus;
    /** 0 running, 5 partly won, 20 won, 30 lost, 40 void. */
    public int winningStatus;
    public java.util.List<RSelection> selections;

    /** Settled once it is won, lost or void (20, 30, 40). */
    public boolean isAllSelectionSettled() {
        return winningStatus == 20 || winningStatus == 30 || winningStatus == 40;
    }
}
