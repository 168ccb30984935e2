package com.elnetia.plugin.jackpot.data;

import com.elnetia.plugin.elmelio.data.JackpotBet;

/** The header row of a ticket's details: the ticket, its status, refund and gift. */
public class RJackpotDTitleItem extends RBetDataBase {
    public JackpotBet bet;
    public int winningStatus;
    public String refundAmount;
    public String shortId;
    public long createTime;
    public int favorType;
    public String favorAmount;
    public boolean showDividerLine;
}
