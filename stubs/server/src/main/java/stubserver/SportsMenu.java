// The backend stand-in for the sports menu (SportsMenuActivity), from the sportsbook's
// catalogue: wapPopularAndSportOption (the sports with their countries and leagues and event
// counts, and per sport its popular leagues: those with the most events, at most three),
// extendPopularSports (per sport a popular link: its top league, opening the sport's match list)
// and outrightEventSize (the sports that have outright events, with their count).
package stubserver;

import static stubserver.StubServer.obj;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

final class SportsMenu {
    private final StubServer server;

    SportsMenu(StubServer server) {
        this.server = server;
        server.on("GET", "lorveMex/wapPopularAndSportOption", this::sportOptions);
        server.on("GET", "lorveMex/extendPopularSports", this::popularLinks);
        server.on("GET", "lorveMex/outrightEventSize", this::outrightSizes);
    }

    /** productId 1 takes the live events, any other the upcoming ones; sportId narrows to one sport. */
    private Reply sportOptions(Req req) {
        boolean live = "1".equals(req.param("productId"));
        String sportId = req.param("sportId");
        Predicate<Sportsbook.Ev> wanted = e -> e.live == live && (sportId == null || sportId.isEmpty() || sportId.equals(e.sport[0]));
        List<Object> popular = new ArrayList<>();
        List<Map<String, Object>> sports;
        synchronized (server) {
            sports = sports(wanted);
            for (Map<String, Object> sport : sports) {
                List<Map<String, Object>> top = new ArrayList<>();
                for (Map<String, Object> c : categories(sport)) {
                    for (Map<String, Object> t : tournaments(c)) {
                        top.add(obj("id", t.get("id"), "name", t.get("name"), "eventSize", t.get("eventSize"),
                                "categoryId", c.get("id"), "categoryName", c.get("name")));
                    }
                }
                top.sort(Comparator.comparingInt(t -> -(int) t.get("eventSize")));
                popular.add(obj("id", sport.get("id"), "name", sport.get("name"), "categories",
                        List.of(obj("id", sport.get("id") + ":popular", "name", "Popular",
                                "tournaments", new ArrayList<>(top.subList(0, Math.min(3, top.size())))))));
            }
        }
        return Reply.ok(obj("sportList", sports, "popularEvents", popular));
    }

    /** Per sport with upcoming events: its league with the most of them, linking to the sport's matches. */
    private Reply popularLinks(Req req) {
        Map<String, Object> links = new LinkedHashMap<>();
        synchronized (server) {
            for (Map<String, Object> sport : sports(e -> !e.live)) {
                Map<String, Object> best = null;
                for (Map<String, Object> c : categories(sport)) {
                    for (Map<String, Object> t : tournaments(c)) {
                        if (best == null || (int) t.get("eventSize") > (int) best.get("eventSize")) best = t;
                    }
                }
                links.put((String) sport.get("id"), List.of(obj("text", "Top " + best.get("name"),
                        "linkUrl", "elnetia://events?sportId=" + sport.get("id"))));
            }
        }
        return Reply.ok(links);
    }

    private Reply outrightSizes(Req req) {
        Map<String, Map<String, Object>> sizes = new LinkedHashMap<>();
        synchronized (server) {
            for (Sportsbook.Ev e : server.sportsbook.outrights.values()) {
                Map<String, Object> s = sizes.computeIfAbsent(e.sport[0], k -> obj("sportId", k, "eventSize", 0));
                s.put("eventSize", (int) s.get("eventSize") + 1);
            }
        }
        return Reply.ok(new ArrayList<>(sizes.values()));
    }

    /** The catalogue's sports with events the filter takes: [{id, name, eventSize, categories: [{id, name, eventSize, tournaments}]}]. */
    private List<Map<String, Object>> sports(Predicate<Sportsbook.Ev> filter) {
        Map<String, Map<String, Object>> sports = new LinkedHashMap<>();
        for (Sportsbook.Ev e : server.sportsbook.events.values()) {
            if (!filter.test(e)) continue;
            Map<String, Object> s = count(sports.computeIfAbsent(e.sport[0], k -> obj("id", k, "name", e.sport[1],
                    "eventSize", 0, "categories", new ArrayList<Map<String, Object>>())));
            Map<String, Object> c = count(child(categories(s), e.category, "tournaments"));
            count(child(tournaments(c), e.tournament, null));
        }
        return new ArrayList<>(sports.values());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> categories(Map<String, Object> sport) {
        return (List<Map<String, Object>>) sport.get("categories");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> tournaments(Map<String, Object> category) {
        return (List<Map<String, Object>>) category.get("tournaments");
    }

    /** The entry {id, name} of the list, added with no events (and an empty list of children) when missing. */
    private static Map<String, Object> child(List<Map<String, Object>> list, String[] idName, String children) {
        for (Map<String, Object> m : list) if (m.get("id").equals(idName[0])) return m;
        Map<String, Object> m = obj("id", idName[0], "name", idName[1], "eventSize", 0);
        if (children != null) m.put(children, new ArrayList<Map<String, Object>>());
        list.add(m);
        return m;
    }

    private static Map<String, Object> count(Map<String, Object> m) {
        m.put("eventSize", (int) m.get("eventSize") + 1);
        return m;
    }
}
