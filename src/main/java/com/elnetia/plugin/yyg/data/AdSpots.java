/*
 * Holds an ad spot's id and its ad list; getFirstAd returns null when the list is missing or
 * empty.
 */
package com.elnetia.plugin.yyg.data;

import com.google.gson.annotations.JsonAdapter;
import com.elnetia.android.service.AlwaysListTypeAdapterFactory;

import java.util.List;

public class AdSpots {

	public String spotId;

	@JsonAdapter(value = AlwaysListTypeAdapterFactory.class)
	public List<Ads> ads;

	public Ads getFirstAd() {
		if (ads != null && ads.size() > 0) {
			return ads.get(0);
		}
		return null;
	}
}
