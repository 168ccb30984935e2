/*
 * Mutable holder of favourite sports, per-key lists of favourite items and per-key integer counts,
 * both kept in insertion order, plus an unordered set of selected ids.
 */
package app.myfavorite.model;

import com.elnetia.plugin.elmelio.data.MyFavoriteSport;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.myfavorite.data.FavoriteItem;

public class FavoriteSelections {
   public List<MyFavoriteSport> favoriteSports = new ArrayList<>();
   public Map<String, List<FavoriteItem>> marketsByEvent = new LinkedHashMap<>();
   public Map<String, Integer> counts = new LinkedHashMap<>();
   public Set<String> selectedIds = new HashSet<>();
}
