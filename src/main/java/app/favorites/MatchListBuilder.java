/*
 * Turns tournament data into the flat list of rows that a match list shows, and builds the JSON
 * bodies for match, sport and tournament requests. buildItemList chooses the layout. In the
 * grouped layout, addTournamentItems writes one header per tournament followed by its event rows.
 * In the ungrouped layout, addFlatEvents writes a single run of events. Both paths show an event's
 * date only when its start day differs from the day of the event before it. flattenCategories
 * merges the category lists of several sports into one list.
 */
package app.favorites;

import android.text.TextUtils;

import app.elmelio.rules.SportConfig;
import app.elmelio.rules.SportRegistry;
import app.util.DateUtils2;

import com.elnetia.plugin.elmelio.data.Categories;
import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.Sport;
import com.elnetia.plugin.elmelio.data.Tournament;

import items.EventItem;
import items.ListItem;
import items.TournamentHeaderItem;
import items.ViewAllItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 比赛列表构建工具类
 */
public class MatchListBuilder {
    /**
     * 添加联赛项
     */
    private static void addTournamentItems(List<ListItem> list, Tournament t, boolean isViewAll, boolean isFirstTournament, boolean needAddEventItem) {
        // The header keeps its own eventItems list even when the rows are not added to list, so a
        // collapsed header still holds its events. buildItemList expands only its first
        // tournament.
        TournamentHeaderItem headerItem = new TournamentHeaderItem();
        headerItem.title = t.categoryName + "-" + t.name;
        headerItem.categoryId = t.categoryId;
        headerItem.tournamentId = t.id;
        headerItem.isFirst = isFirstTournament;
        headerItem.expanded = needAddEventItem;
        headerItem.eventSize = t.eventSize;
        headerItem.initiallyExpanded = needAddEventItem;
        // With no event list, the header is added only when both names are non-empty and eventSize
        // is above zero, and it gets no eventItems. expandedWithoutEvents records whether it was
        // asked to start expanded.
        if (t.events == null) {
            headerItem.expandedWithoutEvents = needAddEventItem;
            if(!TextUtils.isEmpty(t.categoryName) && !TextUtils.isEmpty(t.name) && t.eventSize > 0) {
                list.add(headerItem);
            }
            return;
        }
        List<EventItem> eventItemList = headerItem.eventItems = new ArrayList<>();
        list.add(headerItem);
        long prevTime = 0;
        // When the tournament shows a view-all entry, rows are capped at the registry's maximum
        // event count; otherwise every event is used. For example, with a cap of 3 and 5 events,
        // events 0 to 2 are built and event 2 is marked isLast. With no cap, or with fewer events
        // than the cap, no event is marked last.
        int showMatchCount = SportRegistry.getInstance().getMaxEventCount();
        if (!isViewAll) {
            showMatchCount = Integer.MAX_VALUE;
        }
        for (int i = 0; i < t.events.size(); i ++) {
            if (i >= showMatchCount) {
                break;
            }
            Event e = t.events.get(i);
            EventItem eventItem = new EventItem();
            eventItem.event = e;
            eventItem.categoryId = t.categoryId;
            eventItem.tournamentId = t.id;
            eventItem.tournamentName = t.name;
            if (i == showMatchCount - 1) {
                eventItem.isLast = true;
            }
            // prevTime starts at 0, so the first event shows its date unless it falls on the epoch
            // day.
            eventItem.showDate = !DateUtils2.isSameDay(new Date(prevTime), new Date(e.estimateStartTime));
            eventItem.isFirst = (i == 0);
            prevTime = e.estimateStartTime;
            eventItemList.add(eventItem);
            // Event rows go into the visible list only under an expanded header; a collapsed
            // header keeps them only in eventItems.
            if (needAddEventItem) {
                list.add(eventItem);
            }
        }
    }

    /**
     * 添加单场赛事项
     */
    private static void addFlatEvents(List<ListItem> list,List<Tournament> listTournament, long prevTime) {
        // prevTime carries across tournaments, so a date shows only when the day changes between
        // consecutive events in the whole list. The caller's lastEventStartTime seeds this
        // comparison. grouped is false because these rows sit under no header.
        for (Tournament t : listTournament) {
            for (Event e: t.events) {
                EventItem eventItem = new EventItem();
                eventItem.showDate = !DateUtils2.isSameDay(new Date(prevTime), new Date(e.estimateStartTime));
                prevTime = e.estimateStartTime;
                eventItem.event = e;
                eventItem.categoryId = t.categoryId;
                eventItem.tournamentId = t.id;
                eventItem.tournamentName = t.name;
                eventItem.categoryName = t.categoryName;
                eventItem.grouped = false;
                list.add(eventItem);
            }
        }
    }


    /**
     * Puts the optional view-all row first, then the rows for the chosen layout. Only index 0 is
     * passed as first and expanded, so every later tournament starts as a collapsed header. Each
     * tournament's own showViewAll decides whether its events are capped.
     */
    public static List<ListItem> buildItemList(boolean isGroupByTournament, SportConfig sportType, List<Tournament> listTournament,
                                       boolean showViewAll, long lastEventStartTime) {
        List<ListItem> list = new ArrayList<>();

        if (showViewAll) {
            ViewAllItem item = new ViewAllItem();
            item.sportConfig = sportType;
            list.add(item);
        }

        if (isGroupByTournament) {
            for (int i = 0; i < listTournament.size(); i++) {
                Tournament t = listTournament.get(i);
                boolean isViewAll = listTournament.get(i).showViewAll;
                addTournamentItems(list, t, isViewAll, i == 0, i == 0);
            }
        } else {
            addFlatEvents(list, listTournament, lastEventStartTime);
        }

        return list;
    }


    /**
     * Puts each argument under its own key. A JSONException is only printed, so the caller may
     * receive a partly filled object.
     */
    public static JSONObject buildMatchRequest(String sportId, String productId, String startTime, String endTime, String timeline, boolean todayGames) {
        JSONObject json = new JSONObject();
        try {
            json.put("sportId", sportId);
            json.put("productId", productId);
            json.put("startTime", startTime);
            json.put("endTime", endTime);
            json.put("timeline", timeline);
            json.put("todayGames", todayGames);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Pairs the sport id with a fixed productId of 1.
     */
    public static JSONObject buildSportRequest(String sportId) {
        JSONObject json = new JSONObject();
        try {
            json.put("sportId", sportId);
            json.put("productId", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Optional fields are left out when unset: tournament ids when the list is null or empty, and
     * each time value when it is not above zero. The ids are nested one level, so ["a","b"] is
     * sent as [["a","b"]]. pageSize is always 20, lastIndex is sent only from page 2 on, and
     * productId here is 3.
     */
    public static JSONObject buildTournamentRequest(String sportId, List<String> listTournamentId, int pageIndex, int lastIndex, long startTime, long endTime, double timeline) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sportId", sportId);
            if (listTournamentId !=null && listTournamentId.size() > 0 ) {
                JSONArray jsonArray = new JSONArray();
                JSONArray jArray = new JSONArray();
                for (String tournamentId : listTournamentId) {
                    jArray.put(tournamentId);
                }
                jsonArray.put(jArray);
                jsonObject.put("tournamentId", jsonArray);
            }
            if (startTime> 0 ) {
                jsonObject.put("startTime", startTime);
            }
            if (endTime > 0 ) {
                jsonObject.put("endTime", endTime);
            }
            if (timeline > 0) {
                jsonObject.put("timeline", timeline);
            }
            jsonObject.put("pageSize", 20);
            if (pageIndex > 1) {
                jsonObject.put("lastIndex", lastIndex);
            }
            jsonObject.put("productId", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns null rather than an empty list when the sport list is null or empty. Sports with a
     * null category list are skipped. Categories keep the order of the sports, and duplicates are
     * kept.
     */
    public static List<Categories> flattenCategories(List<Sport> listSport) {
        if (listSport == null || listSport.size() == 0) {
            return null;
        }
        List<Categories> cates = new ArrayList<>();
        for (Sport s : listSport) {
            List<Categories> list = s.categories;
            if (list == null) {
                continue;
            }
            for (Categories c : list) {
                cates.add(c);
            }
        }
        return cates;
    }
}
