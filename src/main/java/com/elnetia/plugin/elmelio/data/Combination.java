/*
 * Plain holder of one combination's odds, bonus, stake, winnings and combo as strings, plus an int
 * status and an id.
 */
package com.elnetia.plugin.elmelio.data;

public class Combination {
    public String odds;
    public String bonus;
    public String stake;
    public String winnings;
    public int status;
    public String originStake;
    public String combo;
    public String id;
}
