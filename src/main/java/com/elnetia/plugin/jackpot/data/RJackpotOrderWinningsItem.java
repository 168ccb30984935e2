package com.elnetia.plugin.jackpot.data;

import com.elnetia.plugin.elmelio.data.Winnings;

/** One winning of the ticket itself. */
public class RJackpotOrderWinningsItem extends RBetDataBase {
    public Winnings winnings;
    public int betType;
}
