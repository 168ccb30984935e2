package io;

import android.text.TextUtils;

import com.elnetia.plugin.elmelio.data.Categories;
import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.Sport;
import com.elnetia.plugin.elmelio.data.Tournament;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.order.BetItem;
import app.order.RealOrderItem;
import com.elnetia.plugin.elmelio.data.ROrderEntity;

import items.CountriesTournamentDataItem;
import items.EventItem;
import items.ExpandableItem;
import items.HeaderItem;
import items.ListItem;

/**
 * Turns server lists into the rows of the sports lists.
 */
public final class OrderConverter {

    private OrderConverter() {
    }

    /**
     * One bet history row per order, in order. A row opens a new day (selected: it shows the date)
     * when its day differs from the order before it, the first from previousTime (0: none); it
     * shows its year (expanded) when the year changes the same way.
     */
    public static List<RealOrderItem> toOrderItems(List<ROrderEntity> orders, long previousTime) {
        List<RealOrderItem> items = new ArrayList<>();
        java.util.Calendar previous = java.util.Calendar.getInstance();
        java.util.Calendar current = java.util.Calendar.getInstance();
        long last = previousTime;
        for (ROrderEntity order : orders) {
            RealOrderItem item = new RealOrderItem();
            item.orderEntity = order;
            current.setTimeInMillis(order.createTime);
            previous.setTimeInMillis(last);
            item.expanded = last == 0 || previous.get(java.util.Calendar.YEAR) != current.get(java.util.Calendar.YEAR);
            item.selected = item.expanded || previous.get(java.util.Calendar.DAY_OF_YEAR) != current.get(java.util.Calendar.DAY_OF_YEAR);
            last = order.createTime;
            items.add(item);
        }
        return items;
    }

    public static List<BetItem> toBetItems(List<ROrderEntity> orders, long previousTime) {
        return new ArrayList<BetItem>(toOrderItems(orders, previousTime));
    }

    /**
     * Each tournament with events gives a header row (its name, after its category's name when
     * withCategory is set) and one row per event.
     */
    public static List<ListItem> convertTournaments(List<Tournament> tournaments, boolean withCategory) {
        List<ListItem> items = new ArrayList<>();
        if (tournaments == null) return items;
        for (Tournament t : tournaments) {
            if (t == null || t.events == null || t.events.isEmpty()) continue;
            String name = withCategory && !TextUtils.isEmpty(t.categoryName) ? t.categoryName + " - " + t.name : t.name;
            items.add(new HeaderItem(name));
            for (Event e : t.events) {
                EventItem item = new EventItem();
                item.event = e;
                item.categoryId = t.categoryId;
                item.categoryName = t.categoryName;
                item.tournamentId = t.id;
                item.tournamentName = t.name;
                items.add(item);
            }
        }
        return items;
    }

    /**
     * The popular groups of the sports: one group row per popular category, its tournaments as
     * rows (named after their country when withCategory is set). Popular rows carry no category
     * id, so a tap opens the tournament at once instead of picking it.
     */
    public static List<ListItem> convertPopularEvents(List<Sport> sports, boolean withCategory) {
        List<ListItem> items = new ArrayList<>();
        if (sports == null) return items;
        for (Sport sport : sports) {
            if (sport == null || sport.categories == null) continue;
            for (Categories c : sport.categories) {
                if (c == null || c.tournaments == null || c.tournaments.isEmpty()) continue;
                ExpandableItem group = new ExpandableItem();
                group.name = c.name;
                group.tournaments = new ArrayList<>();
                for (Tournament t : c.tournaments) {
                    String name = withCategory && !TextUtils.isEmpty(t.categoryName) ? t.categoryName + " - " + t.name : t.name;
                    group.tournaments.add(new CountriesTournamentDataItem(name, t.id, null, t.eventSize));
                    group.size += t.eventSize;
                }
                items.add(group);
            }
        }
        return items;
    }

    /**
     * The A–Z list: a header row with the title (none when title is null), then one group row per
     * category of the sports with its tournaments, which can be picked together.
     */
    public static List<ListItem> convertCategories(List<Sport> sports, String title) {
        List<ListItem> items = new ArrayList<>();
        if (sports == null) return items;
        if (title != null) items.add(new HeaderItem(title));
        for (Sport sport : sports) {
            if (sport == null || sport.categories == null) continue;
            for (Categories c : sport.categories) {
                if (c == null || c.tournaments == null || c.tournaments.isEmpty()) continue;
                ExpandableItem group = new ExpandableItem();
                group.groupId = c.id;
                group.name = c.name;
                group.size = c.eventSize;
                group.tournaments = new ArrayList<>();
                for (Tournament t : c.tournaments) {
                    group.tournaments.add(new CountriesTournamentDataItem(t.name, t.id, c.id, t.eventSize));
                }
                items.add(group);
            }
        }
        return items;
    }

    /**
     * The body of an events request: the sport, the markets (ids joined by commas, e.g. "1,18") and,
     * when given, the tournaments to narrow to.
     */
    public static JSONObject buildEventsRequest(String sportId, String marketIds, List<String> tournamentIds) {
        JSONObject body = new JSONObject();
        try {
            body.put("sportId", sportId);
            body.put("marketId", marketIds);
            if (tournamentIds != null) {
                body.put("tournamentIds", new JSONArray(tournamentIds));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * The popular part of a sport's menu: one category row per category of the popular sports, each
     * opening to its tournaments; opened already when expanded is set.
     */
    public static List<ListItem> toPopularEventItems(List<Sport> popularEvents, boolean expanded) {
        List<ListItem> items = new ArrayList<>();
        if (popularEvents == null) return items;
        for (Sport sport : popularEvents) {
            if (sport == null) continue;
            addCategoryItems(items, sport.categories, expanded);
        }
        return items;
    }

    /**
     * The countries part of a sport's menu: the title row (when a title is given), then one closed
     * category row per category of the sports.
     */
    public static List<ListItem> toCountryItems(List<Sport> sportList, String title) {
        List<ListItem> items = new ArrayList<>();
        if (sportList == null) return items;
        if (title != null) items.add(new CountryTitleItem(title));
        for (Sport sport : sportList) {
            if (sport == null) continue;
            addCategoryItems(items, sport.categories, false);
        }
        return items;
    }

    private static void addCategoryItems(List<ListItem> items, List<Categories> categories, boolean expanded) {
        if (categories == null) return;
        for (Categories c : categories) {
            if (c == null) continue;
            ExpandableItem item = new ExpandableItem();
            item.name = c.name;
            item.size = c.eventSize;
            item.tournaments = new ArrayList<>();
            if (c.tournaments != null) {
                for (Tournament t : c.tournaments) {
                    item.tournaments.add(new CountriesTournamentDataItem(t.name, t.id, c.id, t.eventSize));
                }
            }
            items.add(item);
            if (expanded) {
                item.expanded = true;
                item.childrenAdded = true;
                items.addAll(item.tournaments);
            }
        }
    }

    /** The title row above the countries ("A-Z"). */
    private static final class CountryTitleItem extends HeaderItem {
        CountryTitleItem(String name) {
            super(name);
        }

        @Override
        public int getViewType() {
            return 3;
        }
    }

    /**
     * The body of an event-list request for one filter: [{sportId, marketId, tournamentId: [[ids]],
     * timeline (when above 0), productId, pageNum}].
     */
    public static JSONArray createJsonArray(String sportId, String marketId, List<String> tournamentIds,
                                            double timeline, int productId, int pageNum) {
        JSONObject filter = new JSONObject();
        try {
            filter.put("sportId", sportId);
            filter.put("marketId", marketId);
            if (tournamentIds != null && !tournamentIds.isEmpty()) {
                filter.put("tournamentId", new JSONArray().put(new JSONArray(tournamentIds)));
            }
            if (timeline > 0) {
                filter.put("timeline", timeline);
            }
            filter.put("productId", productId);
            filter.put("pageNum", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONArray().put(filter);
    }
}
