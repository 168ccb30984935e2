package com.elnetia.plugin.yyg.data;

import java.util.List;

/** One page of goods. */
public class GoodsData {
	public List<Goods> entityList;
	public Extra extra;
}
