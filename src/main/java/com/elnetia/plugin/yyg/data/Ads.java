/*
 * One ad; isAvailable needs an image URL and current epoch seconds within [startTime, endTime).
 */
package com.elnetia.plugin.yyg.data;

public class Ads {
	public String text;
	public String imgUrl;
	public String linkUrl;

	public long startTime;
	public long endTime;

	public boolean isAvailable() {
		long nowTime = System.currentTimeMillis() / 1000;
		return nowTime < endTime && nowTime >= startTime && imgUrl != null;
	}
}
