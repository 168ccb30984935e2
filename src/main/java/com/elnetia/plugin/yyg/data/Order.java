package com.elnetia.plugin.yyg.data;

/** A placed bingo order. */
public class Order {
	public String orderId;
}
