package com.elnetia.plugin.jackpot.data;

/** The row that deletes the ticket of the given id. */
public class RJackpotDeleteTicItem extends RBetDataBase {
    public String id;
}
