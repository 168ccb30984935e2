package com.elnetia.plugin.elmelio.data;

/** One combination of a system bet; its picks name it by its sort number (BetSelection.subBetIdIndex). */
public class SubBet {
    public int sortNum;
}
