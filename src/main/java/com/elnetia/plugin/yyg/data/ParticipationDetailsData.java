package com.elnetia.plugin.yyg.data;

import java.util.List;

/** A user's orders in one round, with the round's winning number. */
public class ParticipationDetailsData {
	public List<ShareData> entityList;
	public String curPhone;
	public boolean curWin;
	public String winningNo;
}
