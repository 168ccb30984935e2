package com.elnetia.plugin.yyg.data;

import java.util.List;

/** One order of a user in a round: its numbers, stake, gift discount and status. */
public class ShareData {
	public int boughtAmount;
	public List<String> numbers;
	/** 1 succeeded, 3 failed. */
	public int orderStatus;
	public long createTime;
	public long stake;
	public long favorAmount;
	public int favorType;
}
