/*
 * A bet list row of type 12 for a jackpot bet, holding name, code, stake, counts, status, win flag
 * and source JackpotBet.
 */
package app.jalvedor.model;

import app.order.BetItem;

import com.elnetia.plugin.elmelio.data.JackpotBet;

public class JackpotBetItem extends BetItem {
    public int count, status;
    public String name, code;
    public long stake;
    public JackpotBet jackpotBet;
    public boolean won;

    @Override
    public int getItemType() {
        return 12;
    }
}
