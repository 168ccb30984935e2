package io;

import android.text.TextUtils;

import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.Tournament;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
}
