package com.elnetia.plugin.yyg.data;

/** The shares of one round: how many in all, how many are left, and the price of one. */
public class Stock {
	public int amount;
	public int leftAmount;
	public long sharePrice;
}
