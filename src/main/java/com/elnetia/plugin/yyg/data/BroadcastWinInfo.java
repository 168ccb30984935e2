package com.elnetia.plugin.yyg.data;

/** One line of the winners' marquee; text and url for plain notices. */
public class BroadcastWinInfo {
	public long bizTime;
	public String phone;
	public long winning;
	public String roundNo;
	public String text;
	public String url;
}
