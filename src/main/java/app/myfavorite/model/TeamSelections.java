/*
 * Mutable holder of a count that starts at zero, favourite items, and selected teams keyed by
 * string in insertion order.
 */
package app.myfavorite.model;

import com.elnetia.plugin.elmelio.data.MySelectedTeam;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.myfavorite.data.FavoriteItem;

public class TeamSelections {
   public int count = 0;
   public List<FavoriteItem> events = new ArrayList<>();
   public Map<String, MySelectedTeam> selectedTeams = new LinkedHashMap<>();
}
