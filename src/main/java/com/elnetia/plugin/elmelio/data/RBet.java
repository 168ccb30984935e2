package com.elnetia.plugin.elmelio.data;

import java.util.List;

/**
 * One bet of an order's ticket detail (MeApiService.getOrderBets): its state (winningStatus as in
 * ROrderEntity), stake, potential and paid winnings, and its selections.
 */
public class RBet {
    public String betId;
    public int winningStatus;
    public String stake;
    public String potentialWinnings;
    public String winnings;
    public List<RSelection> selections;
}
