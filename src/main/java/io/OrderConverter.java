package io;

import android.text.TextUtils;

import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.Tournament;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import items.EventItem;
import items.HeaderItem;
import items.ListItem;

/**
 * Turns server lists into the rows of the sports lists.
 */
public final class OrderConverter {

    private OrderConverter() {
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
