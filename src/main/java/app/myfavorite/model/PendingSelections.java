/*
 * Mutable holder of pending favourite items and an unordered set of string ids.
 */
package app.myfavorite.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.myfavorite.data.FavoriteItem;

public class PendingSelections {
   public List<FavoriteItem> events = new ArrayList<>();
   public Set<String> ids = new HashSet<>();
}
