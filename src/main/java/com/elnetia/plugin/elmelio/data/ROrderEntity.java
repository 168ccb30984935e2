package com.elnetia.plugin.elmelio.data;

import java.util.List;

/**
 * One order of the bet history: its id and time, its type (1 single, 2 multiple, 3 system, 4 flex,
 * 5 multiple), its state (winningStatus: 0 running, 5 partial win, 20 won, 30 lost, 40 void, 90
 * pending), the stake and winnings, and its selections.
 */
public class ROrderEntity {
    public String orderId;
    /** The short ticket id shown to the user. */
    public String shortId;
    /** The booking code the order can be shared by. */
    public String shareCode;
    public long createTime;
    public int orderType;
    public int winningStatus;
    public String totalStake;
    public String totalWinnings;
    public int combinationSize;
    public int minToWin = -1;
    public int selectionSize = -1;
    public boolean oddsBoosted;
    public List<Integer> featureTags;
    public List<RSelection> selections;
    /** Set when a won order was paid out only in part. */
    public boolean partialPayout;

    public boolean isPartialPayout() {
        return partialPayout;
    }
}
