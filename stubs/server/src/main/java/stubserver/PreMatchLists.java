// The backend stand-in for the sportsbook's pre-match lists (LorveMexService
// wapConfigurableEventsByOrder and oddsFilteredEvents, PreMatchEventsRequestBody in, PreMatchSportsData
// out): a sport's events that have not started, narrowed by leagues, a start-time range and an odds
// range of one market, by start time (or league), with the asked market's odds, a page at a time,
// from Sportsbook's catalogue; and the
// upcoming events (UpcomingEventsApi wapConfigurableUpcomingEvents): a sport's next events to start.
// It adds football fixtures in two more leagues to that catalogue, enough to page through.
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

final class PreMatchLists {
    private static final int DEFAULT_PAGE_SIZE = 20;
    private static final int UPCOMING_SIZE = 10;

    private final StubServer server;
    private final Sportsbook book;
    private long seededDay;

    PreMatchLists(StubServer server) {
        this.server = server;
        this.book = server.sportsbook;
        seed();
        server.on("POST", "lorveMex/wapConfigurableEventsByOrder", this::events);
        server.on("POST", "lorveMex/oddsFilteredEvents", this::events);
        server.on("GET", "lorveMex/wapConfigurableUpcomingEvents", this::upcoming);
    }

    void seedIfNewDay() {
        if (System.currentTimeMillis() / (24 * 3_600_000L) != seededDay) seed();
    }

    /** The sport's (any sport's, without sportId) events that have not started, the next to start first. */
    private Reply upcoming(Req req) {
        String sportId = req.param("sportId");
        synchronized (server) {
            List<Sportsbook.Ev> next = new ArrayList<>();
            for (Sportsbook.Ev e : book.events.values()) {
                if (!e.live && (sportId == null || sportId.isEmpty() || sportId.equals(e.sport[0]))) next.add(e);
            }
            next.sort(Comparator.comparingLong(e -> e.startTime));
            List<Object> out = new ArrayList<>();
            for (Sportsbook.Ev e : next.subList(0, Math.min(UPCOMING_SIZE, next.size()))) out.add(book.eventJson(e, false));
            return Reply.ok(out);
        }
    }

    /**
     * 22 football games from tomorrow on, one every 4 hours, alternately in two leagues; the home
     * odds rise by 0.15 from 1.40 and start again every 10 games. They start no sooner than nine hours
     * from now, after the catalogue's upcoming matches of today, at whatever hour the server starts; and again
     * from the next tomorrow once a day has passed (a test run that passes midnight still finds them tomorrow).
     */
    private void seed() {
        long now = System.currentTimeMillis(), day = 24 * 3_600_000L;
        seededDay = now / day;
        long start = Math.max((now / day + 1) * day, now + 9 * 3_600_000L);
        String[] football = {"sr:sport:1", "Football"};
        String[][] cats = {{"sr:category:30", "Germany"}, {"sr:category:31", "Italy"}};
        String[][] tours = {{"sr:tournament:35", "Bundesliga"}, {"sr:tournament:23", "Serie A"}};
        String[][] clubs = {
                {"Bayern", "Dortmund", "Leipzig", "Leverkusen", "Frankfurt", "Wolfsburg", "Freiburg", "Hoffenheim",
                        "Mainz", "Augsburg", "Bochum"},
                {"Inter", "Milan", "Juventus", "Napoli", "Roma", "Lazio", "Atalanta", "Fiorentina", "Torino",
                        "Bologna", "Udinese"}};
        for (int i = 0; i < 22; i++) {
            int league = i % 2, k = i / 2;
            BigDecimal home = new BigDecimal("1.40").add(new BigDecimal("0.15").multiply(BigDecimal.valueOf(i % 10)));
            book.addFootball("sr:match:50" + String.format("%02d", i + 1), football, cats[league], tours[league],
                    clubs[league][k], clubs[league][(k + 1) % 11], start + i * 4 * 3_600_000L, false,
                    home.toPlainString(), "4.20", new BigDecimal("5.00").subtract(home).toPlainString());
        }
    }

    private Reply events(Req req) {
        JsonObject body = req.jsonObject();
        String sportId = Configs.str(body, "sportId");
        List<String> tournamentIds = new ArrayList<>();
        JsonElement t = body.get("tournamentIds");
        if (t != null && t.isJsonArray()) {
            for (JsonElement x : t.getAsJsonArray()) {
                if (x.isJsonArray()) x.getAsJsonArray().forEach(id -> tournamentIds.add(id.getAsString()));
                else tournamentIds.add(x.getAsString());
            }
        }
        long from = longOf(body, "dateFrom"), to = longOf(body, "dateTo");
        String marketId = Configs.str(body, "marketId");
        JsonObject odds = body.has("oddsFilter") && body.get("oddsFilter").isJsonObject() ? body.getAsJsonObject("oddsFilter") : null;
        int size = (int) longOf(body, "size"), page = (int) Math.max(1, longOf(body, "page"));
        if (size <= 0) size = DEFAULT_PAGE_SIZE;

        List<Sportsbook.Ev> found = new ArrayList<>();
        synchronized (server) {
            for (Sportsbook.Ev e : book.events.values()) {
                if (e.live || (sportId != null && !sportId.equals(e.sport[0]))) continue;
                if (!tournamentIds.isEmpty() && !tournamentIds.contains(e.tournament[0])) continue;
                if ((from > 0 && e.startTime < from) || (to > 0 && e.startTime > to)) continue;
                if (odds != null && !inOddsRange(e, marketId, odds.get("min").getAsBigDecimal(), odds.get("max").getAsBigDecimal())) continue;
                found.add(e);
            }
            // sortBy 2 (league) orders by country and league before start time; the others by start time.
            Comparator<Sportsbook.Ev> byTime = Comparator.comparingLong(e -> e.startTime);
            found.sort(longOf(body, "sortBy") == 2
                    ? Comparator.<Sportsbook.Ev, String>comparing(e -> e.category[1]).thenComparing(e -> e.tournament[1]).thenComparing(byTime)
                    : byTime);
            int first = Math.min(found.size(), (page - 1) * size), last = Math.min(found.size(), first + size);
            Map<String, Map<String, Object>> byTournament = new LinkedHashMap<>();
            for (Sportsbook.Ev e : found.subList(first, last)) {
                Map<String, Object> tour = byTournament.computeIfAbsent(e.tournament[0], k -> obj("id", k,
                        "name", e.tournament[1], "categoryId", e.category[0], "categoryName", e.category[1],
                        "events", new ArrayList<>()));
                // Each event with the asked market (the first one without a market id).
                Map<String, Object> ev = book.eventJson(e, marketId != null);
                if (marketId != null) ((List<Object>) ev.get("markets")).removeIf(m -> !marketId.equals(((Map<?, ?>) m).get("id")));
                ((List<Object>) tour.get("events")).add(ev);
            }
            return Reply.ok(obj("tournaments", new ArrayList<>(byTournament.values()),
                    "moreEvents", last < found.size(), "lastIndex", last));
        }
    }

    /** Whether an outcome of the event's market (the first one without a market id) has odds in [min, max]. */
    private static boolean inOddsRange(Sportsbook.Ev e, String marketId, BigDecimal min, BigDecimal max) {
        for (Sportsbook.Market m : e.markets) {
            if (marketId != null && !marketId.equals(m.id)) continue;
            for (Sportsbook.Outcome o : m.outcomes) {
                BigDecimal odds = new BigDecimal(o.odds);
                if (odds.compareTo(min) >= 0 && odds.compareTo(max) <= 0) return true;
            }
            if (marketId == null) break;
        }
        return false;
    }

    private static long longOf(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? 0 : v.getAsLong();
    }
}
