// The backend stand-in for the sportsbook's finding screens: match results by sport,
// country, league and day (LorveMexService eventResultList, paged by tournament) and by game id,
// and the result options (sportResultOption: the sports, countries and leagues that have results
// in a day range), from a list of finished matches seeded in code relative to now; and, from the
// sportsbook's catalogue, the order of the sports (orderedSportList) and the match schedule
// (schedule: a sport's upcoming events between two points given in hours from now); and the hot
// search keywords (event/searchingKeyWords: the catalogue's leagues with the most events first);
// and a sport's quick market-group menu (marketGroups/menu: the markets its live or upcoming
// events offer, those without lines in "Main", those with lines in "Lines"); and a sport's outright
// events from the catalogue's outrights (outrightEvents/sports/{sportId}, all of them, or
// .../tournaments/{id},{id} for those tournaments).
package stubserver;

import static stubserver.StubServer.obj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

final class SportsFind {

    /** A finished match with its final score; it started daysAgo days before now (now: when asked). */
    static final class Finished {
        final String eventId, gameId;
        final String[] sport, category, tournament; // {id, name}
        final String home, away, score;
        final int daysAgo;

        Finished(String eventId, String gameId, String[] sport, String[] category, String[] tournament,
                String home, String away, String score, int daysAgo) {
            this.eventId = eventId;
            this.gameId = gameId;
            this.sport = sport;
            this.category = category;
            this.tournament = tournament;
            this.home = home;
            this.away = away;
            this.score = score;
            this.daysAgo = daysAgo;
        }

        /** So a match of yesterday stays yesterday's however long the stand-in runs (past midnight too). */
        long startTime() {
            return System.currentTimeMillis() - daysAgo * 86_400_000L;
        }
    }

    private final List<Finished> finished = new ArrayList<>();
    private final StubServer server;

    SportsFind(StubServer server) {
        this.server = server;
        seed();
        server.on("GET", "lorveMex/eventResultList", this::results);
        server.on("GET", "lorveMex/sportResultOption", this::resultOptions);
        server.on("GET", "lorveMex/orderedSportList", this::orderedSports);
        server.on("GET", "lorveMex/schedule", this::schedule);
        server.on("GET", "lorveMex/event/searchingKeyWords", this::hotKeywords);
        server.on("GET", "lorveMex/marketGroups/menu", this::marketGroupMenu);
        server.on("GET", "lorveMex/outrightEvents/sports/{sportId}", this::outrightEvents);
        server.on("GET", "lorveMex/outrightEvents/sports/{sportId}/tournaments/{ids}", this::outrightEvents);
    }

    /** productId 1 takes the sport's live events, any other its upcoming ones. */
    private Reply marketGroupMenu(Req req) {
        boolean live = "1".equals(req.param("productId"));
        Map<String, Map<String, Object>> main = new LinkedHashMap<>(), lines = new LinkedHashMap<>();
        synchronized (server) {
            for (Sportsbook.Ev e : server.sportsbook.events.values()) {
                if (e.live != live || !e.sport[0].equals(req.param("sportId"))) continue;
                for (Sportsbook.Market m : e.markets) {
                    (m.specifier.isEmpty() ? main : lines).putIfAbsent(m.id,
                            obj("marketId", m.id, "name", m.desc, "isDisplay", true));
                }
            }
        }
        List<Object> groups = new ArrayList<>();
        if (!main.isEmpty()) groups.add(obj("groupInfoId", "main", "groupName", "Main", "marketGroupDicts", new ArrayList<>(main.values())));
        if (!lines.isEmpty()) groups.add(obj("groupInfoId", "lines", "groupName", "Lines", "marketGroupDicts", new ArrayList<>(lines.values())));
        return Reply.ok(groups);
    }

    /** The leagues of the catalogue, those with the most events first, at most five. */
    private Reply hotKeywords(Req req) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        synchronized (server) {
            for (Sportsbook.Ev e : server.sportsbook.events.values()) counts.merge(e.tournament[1], 1, Integer::sum);
        }
        List<Object> keywords = new ArrayList<>();
        counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(5)
                .forEach(c -> keywords.add(obj("keyword", c.getKey())));
        return Reply.ok(keywords);
    }

    private Reply outrightEvents(Req req) {
        String ids = req.vars.get("ids");
        List<String> tournaments = ids == null ? null : Arrays.asList(ids.split(","));
        List<Object> out = new ArrayList<>();
        for (Sportsbook.Ev e : server.sportsbook.outrights.values()) {
            if (e.sport[0].equals(req.vars.get("sportId")) && (tournaments == null || tournaments.contains(e.tournament[0]))) {
                Map<String, Object> json = server.sportsbook.eventJson(e, true);
                json.put("estimateStopTime", e.startTime);
                out.add(json);
            }
        }
        return Reply.ok(out);
    }

    /** The catalogue's sports in first-seen order: those with live events for product 1, else those with upcoming ones. */
    private Reply orderedSports(Req req) {
        boolean live = "1".equals(req.param("productId"));
        Map<String, Object> sports = new LinkedHashMap<>();
        synchronized (server) {
            for (Sportsbook.Ev e : server.sportsbook.events.values()) {
                if (e.live == live) sports.putIfAbsent(e.sport[0], obj("id", e.sport[0], "name", e.sport[1]));
            }
        }
        return Reply.ok(new ArrayList<>(sports.values()));
    }

    /** The sport's upcoming events that start between startTimeline and timeline hours from now. */
    private Reply schedule(Req req) {
        long now = System.currentTimeMillis(), hour = 3_600_000L;
        long from = now + (long) (Float.parseFloat(req.param("startTimeline")) * hour);
        long to = now + (long) (Float.parseFloat(req.param("timeline")) * hour);
        List<Object> out = new ArrayList<>();
        synchronized (server) {
            for (Sportsbook.Ev e : server.sportsbook.events.values()) {
                if (e.live || !matches(req.param("sportId"), e.sport[0]) || e.startTime < from || e.startTime >= to) continue;
                out.add(obj("eventId", e.eventId, "estimateStartTime", e.startTime, "status", 0, "homeTeamName", e.home,
                        "awayTeamName", e.away, "sport", obj("id", e.sport[0], "name", e.sport[1], "category", obj("id",
                                e.category[0], "name", e.category[1], "tournament", obj("id", e.tournament[0], "name", e.tournament[1])))));
            }
        }
        return Reply.ok(out);
    }

    private void seed() {
        String[] football = {"sr:sport:1", "Football"}, basketball = {"sr:sport:2", "Basketball"};
        String[] england = {"sr:category:1", "England"}, spain = {"sr:category:32", "Spain"}, usa = {"sr:category:15", "USA"};
        String[] premier = {"sr:tournament:17", "Premier League"}, laLiga = {"sr:tournament:8", "LaLiga"},
                nba = {"sr:tournament:132", "NBA"};
        finished.add(new Finished("sr:match:901", "20451", football, england, premier, "Arsenal", "Tottenham", "2:1", 1));
        finished.add(new Finished("sr:match:902", "20452", football, england, premier, "Chelsea", "Liverpool", "0:0", 1));
        finished.add(new Finished("sr:match:903", "20453", football, spain, laLiga, "Sevilla", "Real Betis", "1:3", 1));
        finished.add(new Finished("sr:match:904", "30461", basketball, usa, nba, "Lakers", "Celtics", "110:104", 1));
        finished.add(new Finished("sr:match:905", "20401", football, england, premier, "Everton", "Newcastle", "1:1", 2));
    }

    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }

    private static long num(String s, long otherwise) {
        return s == null || s.isEmpty() ? otherwise : Long.parseLong(s);
    }

    private Map<String, Object> eventJson(Finished f) {
        return obj("eventId", f.eventId, "gameId", f.gameId, "homeTeamName", f.home, "awayTeamName", f.away,
                "estimateStartTime", f.startTime(), "status", 3, "matchStatus", "Ended", "setScore", f.score,
                "sport", obj("id", f.sport[0], "name", f.sport[1], "category", obj("id", f.category[0],
                        "name", f.category[1], "tournament", obj("id", f.tournament[0], "name", f.tournament[1]))));
    }

    /** The finished matches the filter takes, by tournament in first-seen order. */
    private List<Map<String, Object>> tournaments(Predicate<Finished> filter) {
        Map<String, Map<String, Object>> byId = new LinkedHashMap<>();
        for (Finished f : finished) {
            if (!filter.test(f)) continue;
            Map<String, Object> t = byId.computeIfAbsent(f.tournament[0], k -> obj("id", k, "name", f.tournament[1],
                    "categoryId", f.category[0], "categoryName", f.category[1], "eventSize", 0, "events", new ArrayList<>()));
            t.put("eventSize", (int) t.get("eventSize") + 1);
            ((List<Object>) t.get("events")).add(eventJson(f));
        }
        return new ArrayList<>(byId.values());
    }

    /**
     * By gameId alone, or by sportId, the day range and optional categoryId/tournamentId: a page of
     * count tournaments after the one named lastId ("0" or none: from the first).
     */
    private Reply results(Req req) {
        String gameId = req.param("gameId");
        if (gameId != null) {
            return Reply.ok(obj("tournaments", tournaments(f -> f.gameId.equals(gameId.trim())), "moreEvents", false));
        }
        long start = num(req.param("startTime"), Long.MIN_VALUE), end = num(req.param("endTime"), Long.MAX_VALUE);
        List<Map<String, Object>> all = tournaments(f -> matches(req.param("sportId"), f.sport[0])
                && matches(req.param("categoryId"), f.category[0]) && matches(req.param("tournamentId"), f.tournament[0])
                && f.startTime() >= start && f.startTime() <= end);
        int from = 0;
        String lastId = req.param("lastId");
        for (int i = 0; i < all.size(); i++) if (all.get(i).get("id").equals(lastId)) from = i + 1;
        int count = (int) num(req.param("count"), 20);
        int to = Math.min(all.size(), from + count);
        return Reply.ok(obj("tournaments", new ArrayList<>(all.subList(from, to)), "moreEvents", to < all.size()));
    }

    /** The sports (all, or the one asked for) with their countries and leagues that have results in the range. */
    private Reply resultOptions(Req req) {
        long start = num(req.param("startTime"), Long.MIN_VALUE), end = num(req.param("endTime"), Long.MAX_VALUE);
        Map<String, Map<String, Object>> sports = new LinkedHashMap<>();
        Map<String, Map<String, Object>> cats = new LinkedHashMap<>();
        Map<String, Boolean> tours = new LinkedHashMap<>();
        for (Finished f : finished) {
            if (!matches(req.param("sportId"), f.sport[0]) || f.startTime() < start || f.startTime() > end) continue;
            Map<String, Object> s = sports.computeIfAbsent(f.sport[0], k -> obj("id", k, "name", f.sport[1], "categories", new ArrayList<>()));
            Map<String, Object> c = cats.computeIfAbsent(f.sport[0] + "|" + f.category[0], k -> {
                Map<String, Object> made = obj("id", f.category[0], "name", f.category[1], "tournaments", new ArrayList<>());
                ((List<Object>) s.get("categories")).add(made);
                return made;
            });
            if (tours.put(f.category[0] + "|" + f.tournament[0], true) == null) {
                ((List<Object>) c.get("tournaments")).add(obj("id", f.tournament[0], "name", f.tournament[1]));
            }
        }
        return Reply.ok(new ArrayList<>(sports.values()));
    }
}
