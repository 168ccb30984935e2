package com.elnetia.plugin.jackpot.data;

import com.elnetia.plugin.elmelio.data.Winnings;

/** A row of the round's prize table; index 0 is its header row. */
public class RJackpotPeriodWinningsItem extends RBetDataBase {
    public Winnings winnings;
    public int betType;
    public int index;
}
