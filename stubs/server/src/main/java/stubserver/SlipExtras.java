// The backend stand-in for this project: the bet slip's extras, answered from the seeded catalogue
// of Sportsbook: related bets (QuaroTiaApi lorveMex/quaroTia, lorveMex/quaroTia/enabled) and
// Multi Maker (LorveMexService lorveMex/galvoVio/options, lorveMex/galvoVio).
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Sportsbook.Ev;
import stubserver.Sportsbook.Market;
import stubserver.Sportsbook.Outcome;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class SlipExtras {
    private final StubServer server;
    /** The event ids of each related-bets request, in order. */
    public final List<List<String>> quaroTiaRequests = new ArrayList<>();

    SlipExtras(StubServer server) {
        this.server = server;
        server.on("GET", "lorveMex/quaroTia/enabled", req -> Reply.ok(true));
        server.on("POST", "lorveMex/quaroTia", this::quaroTia);
        server.on("GET", "lorveMex/galvoVio/options", this::galvoVioOptions);
        server.on("POST", "lorveMex/galvoVio", this::galvoVio);
    }

    private Map<String, Ev> events() {
        return server.sportsbook.events;
    }

    // ---------------------------------------------------------------- related bets

    /**
     * Related bets for the posted selections: the other events of the selections' sports, each with
     * its first market and that market's first outcome, in the flat shape book's Event reads.
     */
    private Reply quaroTia(Req req) {
        Set<String> picked = new HashSet<>();
        Set<String> sports = new HashSet<>();
        List<String> ids = new ArrayList<>();
        for (JsonElement e : req.json().getAsJsonArray()) {
            JsonObject s = e.getAsJsonObject();
            String eventId = s.get("eventId").getAsString();
            ids.add(eventId);
            picked.add(eventId);
            Ev ev = events().get(eventId);
            if (ev != null) sports.add(ev.sport[0]);
        }
        quaroTiaRequests.add(ids);
        List<Object> out = new ArrayList<>();
        for (Ev e : events().values()) {
            if (picked.contains(e.eventId) || !sports.contains(e.sport[0])) continue;
            Market m = e.markets.get(0);
            Outcome o = m.outcomes.get(0);
            out.add(obj("eventId", e.eventId, "status", e.live ? 1 : 0, "estimateStartTime", e.startTime,
                    "matchStatus", e.live ? "H1" : "Not start", "homeTeamName", e.home, "awayTeamName", e.away,
                    "sportId", e.sport[0], "sportName", e.sport[1], "sportCategoryId", e.category[0],
                    "sportCategoryName", e.category[1], "tournamentId", e.tournament[0],
                    "tournamentName", e.tournament[1],
                    "markets", List.of(obj("id", m.id, "product", e.live ? 1 : 3, "desc", m.desc, "status", 0,
                            "outcomes", List.of(obj("id", o.outcomeId, "odds", o.odds, "isActive", 1,
                                    "desc", o.desc, "probability", Sportsbook.probability(o)))))));
        }
        return Reply.ok(out);
    }

    // ---------------------------------------------------------------- Multi Maker

    private static boolean inWindow(Ev e, String start, String end) {
        return !e.live && (start == null || e.startTime >= Long.parseLong(start))
                && (end == null || e.startTime <= Long.parseLong(end));
    }

    /** The leagues of the sport's upcoming events in the time window, with their event counts. */
    private Reply galvoVioOptions(Req req) {
        Map<String, Map<String, Object>> leagues = new LinkedHashMap<>();
        for (Ev e : events().values()) {
            if (!e.sport[0].equals(req.param("sportId")) || !inWindow(e, req.param("startTime"), req.param("endTime"))) {
                continue;
            }
            Map<String, Object> l = leagues.computeIfAbsent(e.tournament[0],
                    k -> obj("id", k, "name", e.tournament[1], "eventSize", 0));
            l.put("eventSize", (Integer) l.get("eventSize") + 1);
        }
        return Reply.ok(obj("leagues", new ArrayList<>(leagues.values())));
    }

    /**
     * One selection per upcoming event of the preferred leagues in the time window: the favourite
     * (lowest odds) outcome of the first preferred market the event offers.
     */
    private Reply galvoVio(Req req) {
        JsonObject body = req.jsonObject();
        JsonObject pref = body.has("preference") ? body.getAsJsonObject("preference") : new JsonObject();
        Set<String> leagueIds = strings(pref, "leagueIds");
        List<String> marketIds = new ArrayList<>(strings(pref, "marketIds"));
        String start = body.has("startTime") && !body.get("startTime").isJsonNull() ? body.get("startTime").getAsString() : null;
        String end = body.has("endTime") && !body.get("endTime").isJsonNull() ? body.get("endTime").getAsString() : null;
        List<Object> out = new ArrayList<>();
        for (Ev e : events().values()) {
            if (!leagueIds.contains(e.tournament[0]) || !inWindow(e, start, end)) continue;
            Market m = null;
            for (Market mk : e.markets) {
                if (marketIds.isEmpty() || marketIds.contains(mk.id)) {
                    m = mk;
                    break;
                }
            }
            if (m == null) continue;
            Outcome best = m.outcomes.get(0);
            for (Outcome o : m.outcomes) {
                if (Double.parseDouble(o.odds) < Double.parseDouble(best.odds)) best = o;
            }
            out.add(obj("eventId", e.eventId, "productStatus", "0", "estimateStartTime", e.startTime, "status", 0,
                    "matchStatus", "Not start", "homeTeamName", e.home, "awayTeamName", e.away,
                    "sportId", e.sport[0], "categoryId", e.category[0], "tournamentId", e.tournament[0],
                    "market", obj("id", m.id, "specifier", m.specifier, "product", 3, "desc", m.desc, "status", 0,
                            "outcome", obj("id", best.outcomeId, "odds", best.odds,
                                    "probability", Sportsbook.probability(best), "isActive", 1, "desc", best.desc))));
        }
        return Reply.ok(out);
    }

    private static Set<String> strings(JsonObject o, String name) {
        Set<String> out = new HashSet<>();
        if (o.has(name) && o.get(name).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(name)) out.add(e.getAsString());
        }
        return out;
    }
}
