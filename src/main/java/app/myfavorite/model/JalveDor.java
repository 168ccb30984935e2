/*
 * Mutable state for one sport, identified by sportId and sportName: event and live-event lists,
 * market options, a search string that starts empty, and selected teams kept in insertion order.
 * It starts active.
 */
package app.myfavorite.model;

import com.elnetia.plugin.elmelio.data.MySelectedTeam;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.myfavorite.data.FavoriteItem;
import app.myfavorite.data.FavoriteOption;

public class JalveDor {
   public boolean active = true;
   public List<FavoriteItem> events = new ArrayList<>();
   public List<FavoriteItem> liveEvents = new ArrayList<>();
   public List<FavoriteOption> markets = new ArrayList<>();
   public String searchText = "";
   public Map<String, MySelectedTeam> selectedTeams = new LinkedHashMap<>();
   public int sportId;
   public String sportName;
}
