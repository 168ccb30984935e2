// The backend stand-in for this project: the bet slip's extras, answered from the seeded catalogue
// of Sportsbook: related bets (QuaroTiaApi lorveMex/quaroTia, lorveMex/quaroTia/enabled) and
// Multi Maker (LorveMexService lorveMex/galvoVio/options, lorveMex/galvoVio), swipe bet's suggestions
// (lorveMex/recommendation) and Sporty Sim
// (SimApiService sportySim/ticket; SportySimApiService sportySim/ticket, myGames, results): a sim
// ticket plays its selections' matches at once, with scores drawn per ticket, and is kept per user.
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;
import java.util.Random;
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
    /** The body of each Multi Maker selections request (lorveMex/galvoVio), in order. */
    public final List<JsonObject> galvoVioRequests = new ArrayList<>();

    SlipExtras(StubServer server) {
        this.server = server;
        server.on("GET", "lorveMex/quaroTia/enabled", req -> Reply.ok(true));
        server.on("POST", "lorveMex/quaroTia", this::quaroTia);
        server.on("GET", "lorveMex/galvoVio/options", this::galvoVioOptions);
        server.on("POST", "lorveMex/galvoVio", this::galvoVio);
        server.on("POST", "lorveMex/recommendation", this::recommendation);
        server.on("POST", "sportySim/ticket", this::createSimTicket);
        server.on("GET", "sportySim/ticket", this::simGame);
        server.on("GET", "sportySim/myGames", this::simMyGames);
        server.on("GET", "sportySim/results", this::simResults);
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
        galvoVioRequests.add(body);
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

    /**
     * Swipe bet's suggestions: up to size upcoming (not live) events of the sport, soonest first,
     * leaving out those already shown (excludedEventIds), each with its first market.
     */
    private Reply recommendation(Req req) {
        JsonObject body = req.jsonObject();
        Set<String> excluded = strings(body, "excludedEventIds");
        int size = body.has("size") ? body.get("size").getAsInt() : 10;
        String sport = body.has("sportId") ? body.get("sportId").getAsString() : null;
        List<Ev> upcoming = new ArrayList<>();
        for (Ev e : events().values()) {
            if (!e.live && !e.markets.isEmpty() && !excluded.contains(e.eventId) && (sport == null || sport.equals(e.sport[0]))) {
                upcoming.add(e);
            }
        }
        upcoming.sort((a, b) -> Long.compare(a.startTime, b.startTime));
        List<Object> out = new ArrayList<>();
        for (Ev e : upcoming.subList(0, Math.min(size, upcoming.size()))) out.add(server.sportsbook.eventJson(e, false));
        return Reply.ok(out);
    }

    private static Set<String> strings(JsonObject o, String name) {
        Set<String> out = new HashSet<>();
        if (o.has(name) && o.get(name).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(name)) out.add(e.getAsString());
        }
        return out;
    }

    // ---------------------------------------------------------------- Sporty Sim

    /** A played sim ticket: the SimMyGame shape, and its SimTicketResult shape. */
    private static final class SimTicket {
        final String owner;
        final Map<String, Object> game;
        final Map<String, Object> result;
        final boolean won;

        SimTicket(String owner, Map<String, Object> game, Map<String, Object> result, boolean won) {
            this.owner = owner;
            this.game = game;
            this.result = result;
            this.won = won;
        }
    }

    private final List<SimTicket> simTickets = new ArrayList<>();
    private int nextSimTicket = 1;

    private String simOwner(Req req) {
        Accounts.Account user = server.accounts.user(req);
        return user == null ? "" : user.userId;
    }

    /** The outcome a simulated score makes true, by the outcome's desc (Home/Draw/Away, Over/Under n). */
    private static boolean hit(Outcome o, int home, int away) {
        if (o.desc.startsWith("Over ")) return home + away > Double.parseDouble(o.desc.substring(5));
        if (o.desc.startsWith("Under ")) return home + away < Double.parseDouble(o.desc.substring(6));
        switch (o.desc) {
            case "Home": return home > away;
            case "Away": return away > home;
            case "Draw": return home == away;
            default: return false;
        }
    }

    /**
     * Body: the slip's ticket, {selections: [{eventId, id, marketId, odds}], bets: [{stake: {value}}]} (or the
     * same under "ticket"), amounts in 1/10000. Each selection's match gets a score drawn for this
     * ticket (two-way sports never draw); the ticket wins when every pick hits, returning stake times
     * the odds. Answers the round (SimTicketStatus).
     */
    private Reply createSimTicket(Req req) {
        JsonObject body = req.jsonObject();
        JsonObject ticket = body.has("ticket") ? body.getAsJsonObject("ticket") : body;
        int number = nextSimTicket++;
        String ticketId = "SIM" + (100000 + number), roundId = "R" + (100000 + number);
        Random random = new Random(number);
        List<Object> gameEvents = new ArrayList<>(), resultEvents = new ArrayList<>(), details = new ArrayList<>();
        BigDecimal odds = BigDecimal.ONE;
        boolean allHit = true;
        String sportId = null;
        for (JsonElement el : ticket.getAsJsonArray("selections")) {
            JsonObject sel = el.getAsJsonObject();
            Ev e = events().get(Configs.str(sel, "eventId"));
            if (e == null) return Reply.fail(Sportsbook.INVALID, "A selection is no longer available.");
            Market picked = null;
            Outcome pick = null;
            for (Market m : e.markets) {
                for (Outcome o : m.outcomes) {
                    // The slip names an outcome by its selection id, or by its own id with the market's.
                    String id = Configs.str(sel, "id"), marketId = Configs.str(sel, "marketId");
                    if (e.selectionId(m, o).equals(id)
                            || o.outcomeId.equals(id) && (marketId == null || marketId.equals(m.id)) && pick == null) {
                        picked = m;
                        pick = o;
                    }
                }
            }
            if (pick == null) return Reply.fail(Sportsbook.INVALID, "A selection is no longer available.");
            sportId = e.sport[0];
            int home = random.nextInt(4), away = random.nextInt(4);
            if (picked.outcomes.size() == 2 && home == away) home++;
            boolean won = hit(pick, home, away);
            allHit &= won;
            odds = odds.multiply(new BigDecimal(pick.odds));
            List<Object> gameOutcomes = new ArrayList<>(), resultOutcomes = new ArrayList<>();
            for (Outcome o : picked.outcomes) {
                boolean h = hit(o, home, away);
                gameOutcomes.add(obj("outcomeId", o.outcomeId, "marketId", picked.id, "desc", o.desc, "odds", o.odds, "hit", h));
                resultOutcomes.add(obj("id", o.outcomeId, "desc", o.desc, "odds", o.odds, "hit", h));
            }
            gameEvents.add(obj("eventId", e.eventId, "homeTeamName", e.home, "awayTeamName", e.away,
                    "fullResult", home + ":" + away,
                    "markets", List.of(obj("id", picked.id, "title", picked.desc, "outcomes", gameOutcomes))));
            resultEvents.add(obj("eventId", e.eventId, "homeTeamName", e.home, "awayTeamName", e.away,
                    "homeTeamScore", String.valueOf(home), "awayTeamScore", String.valueOf(away), "resultSequence", "",
                    "markets", List.of(obj("id", picked.id, "title", picked.desc, "outcomes", resultOutcomes))));
            details.add(obj("eventId", e.eventId, "outcomeId", pick.outcomeId));
        }
        long stake = 0;
        for (JsonElement b : ticket.getAsJsonArray("bets")) {
            stake += b.getAsJsonObject().getAsJsonObject("stake").get("value").getAsLong();
        }
        if (stake <= 0 || details.isEmpty()) return Reply.fail(Sportsbook.INVALID, "Please enter a stake.");
        long potWin = odds.multiply(BigDecimal.valueOf(stake)).setScale(0, RoundingMode.DOWN).longValue();
        long totalReturn = allHit ? potWin : 0;
        String type = details.size() == 1 ? "single" : "multiple";
        long now = System.currentTimeMillis();
        Map<String, Object> bet = obj("betId", ticketId + "-1", "betGroupId", ticketId, "stake", stake, "potWin", potWin,
                "bonus", 0, "hit", allHit, "betDetails", details, "odds", odds.toPlainString());
        Map<String, Object> game = obj("ticketId", ticketId, "ticketNumber", String.valueOf(number), "type", type,
                "sportId", sportId, "totalStake", stake, "totalReturn", totalReturn, "createTime", now,
                "roundId", roundId, "bets", List.of(bet), "events", gameEvents, "wht", 0);
        Map<String, Object> result = obj("bets", List.of(bet), "createTime", now, "events", resultEvents,
                "sportId", sportId, "ticketId", ticketId, "ticketNumber", String.valueOf(number),
                "totalReturn", totalReturn, "totalStake", stake, "type", type);
        simTickets.add(new SimTicket(simOwner(req), game, result, allHit));
        return Reply.raw(obj("roundId", roundId, "description", allHit ? "won" : "lost"));
    }

    private Reply simGame(Req req) {
        for (SimTicket t : simTickets) {
            if (t.game.get("ticketId").equals(req.param("ticketId")) && t.owner.equals(simOwner(req))) return Reply.raw(t.game);
        }
        return Reply.status(404, "no such sim ticket");
    }

    /** The caller's sim games, newest first; status 1 keeps the won ones, 2 the lost ones, any other all. */
    private Reply simMyGames(Req req) {
        String owner = simOwner(req);
        String status = req.param("status");
        List<Object> out = new ArrayList<>();
        for (int i = simTickets.size() - 1; i >= 0; i--) {
            SimTicket t = simTickets.get(i);
            if (!t.owner.equals(owner)) continue;
            if ("1".equals(status) && !t.won || "2".equals(status) && t.won) continue;
            out.add(t.game);
        }
        return Reply.raw(obj("total", out.size(), "data", out));
    }

    private Reply simResults(Req req) {
        List<Object> out = new ArrayList<>();
        for (SimTicket t : simTickets) {
            if (t.game.get("roundId").equals(req.param("roundId")) && t.owner.equals(simOwner(req))) out.add(t.result);
        }
        return Reply.raw(out);
    }
}
