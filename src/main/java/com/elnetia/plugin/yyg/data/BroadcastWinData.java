package com.elnetia.plugin.yyg.data;

import java.util.List;

/** A group of winners' marquee lines; group type 0 is the one the home page shows. */
public class BroadcastWinData {
	public int groupType;
	public List<BroadcastWinInfo> infos;
}
