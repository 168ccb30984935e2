/*
 * Mutable holder pairing favourite sports and events with selected markets keyed by string in
 * insertion order; marketId stays null until assigned.
 */
package app.myfavorite.model;

import com.elnetia.plugin.elmelio.data.MyFavoriteSport;
import com.elnetia.plugin.elmelio.data.MySelectedMarket;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.myfavorite.data.FavoriteItem;

public class MarketSelections {
   public List<MyFavoriteSport> favoriteSports = new ArrayList<>();
   public List<FavoriteItem> events = new ArrayList<>();
   public Map<String, MySelectedMarket> selectedMarkets = new LinkedHashMap<>();
   public String marketId;
}
