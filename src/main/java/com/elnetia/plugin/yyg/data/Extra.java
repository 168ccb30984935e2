package com.elnetia.plugin.yyg.data;

/** Paging of a bingo list: whether more follows, the id to ask after, and the server's clock. */
public class Extra {
	public boolean hasNext;
	public String lastId;
	public long serverTime;
}
