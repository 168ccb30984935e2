// The backend stand-in for this project: the sportsbook's data (LorveMexService: sports,
// tournaments, events with markets and outcomes, live/upcoming lists, search) from a small
// catalogue seeded in code, and bet placing (OrderService orders/order) against the balance.
// Odds changes (setOdds, live ticks) go out on the socket push (PushServer) to the event's topics.
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class Sportsbook {
    static final int ODDS_CHANGED = 4510;
    static final int INVALID = 19000;
    /** The order's bizCode for a stake above the balance (the slip's error dialogs read 4200). */
    static final int ORDER_BALANCE_NOT_ENOUGH = 4200;

    /**
     * Odds of one outcome. The app names it by its outcomeId within the market; the selection id an
     * order names is event_market_specifier_outcome.
     */
    static final class Outcome {
        final String outcomeId;
        final String desc;
        String odds;

        Outcome(String outcomeId, String desc, String odds) {
            this.outcomeId = outcomeId;
            this.desc = desc;
            this.odds = odds;
        }
    }

    static final class Market {
        final String id;
        final String specifier;
        final String desc;
        final List<Outcome> outcomes = new ArrayList<>();

        Market(String id, String specifier, String desc) {
            this.id = id;
            this.specifier = specifier;
            this.desc = desc;
        }
    }

    static final class Ev {
        final String eventId;
        final String[] sport, category, tournament; // {id, name}
        final String home, away;
        final long startTime;
        final boolean live;
        final List<Market> markets = new ArrayList<>();

        Ev(String eventId, String[] sport, String[] category, String[] tournament, String home, String away,
                long startTime, boolean live) {
            this.eventId = eventId;
            this.sport = sport;
            this.category = category;
            this.tournament = tournament;
            this.home = home;
            this.away = away;
            this.startTime = startTime;
            this.live = live;
        }

        String selectionId(Market m, Outcome o) {
            return eventId + "_" + m.id + "_" + m.specifier + "_" + o.outcomeId;
        }
    }

    private final StubServer server;
    final Map<String, Ev> events = new LinkedHashMap<>();
    /** Outright events (who wins a season), kept apart from the matches; served by SportsFind. */
    final Map<String, Ev> outrights = new LinkedHashMap<>();
    /** Placed orders by user id, newest last. */
    final Map<String, List<Map<String, Object>>> orders = new LinkedHashMap<>();
    private int nextOrderId = 1;

    Sportsbook(StubServer server) {
        this.server = server;
        seed();
        server.on("GET", "lorveMex/sportList", this::sportList);
        server.on("GET", "lorveMex/configurableLiveOrPrematchEvents", this::liveOrPrematch);
        server.on("GET", "lorveMex/wapConfigurableIndexLiveEvents", req ->
                Reply.ok(eventList(e -> e.live && matches(req.param("sportId"), e.sport[0]), false)));
        server.on("POST", "lorveMex/wapConfigurableEvents", this::eventsByFilter);
        server.on("POST", "lorveMex/wapEvents", this::eventsByFilter);
        server.on("GET", "lorveMex/event", this::event);
        // The events of a sport (sportId, or the sport of eventId) by tournament, live ones for productId 1.
        server.on("GET", "lorveMex/commonThumbnailEvents", req -> {
            Ev of = req.param("eventId") == null ? null : events.get(req.param("eventId"));
            String sport = of != null ? of.sport[0] : req.param("sportId");
            boolean live = "1".equals(req.param("productId"));
            return Reply.ok(tournaments(e -> e.live == live && matches(sport, e.sport[0])));
        });
        server.on("GET", "lorveMex/event/search", this::search);
        server.on("POST", "orders/order", this::placeOrder);
    }

    // ---------------------------------------------------------------- the seeded catalogue

    private void seed() {
        long now = System.currentTimeMillis(), hour = 3_600_000L;
        String[] football = {"sr:sport:1", "Football"}, basketball = {"sr:sport:2", "Basketball"},
                tennis = {"sr:sport:5", "Tennis"};
        String[] england = {"sr:category:1", "England"}, spain = {"sr:category:32", "Spain"},
                nigeria = {"sr:category:108", "Nigeria"}, usa = {"sr:category:15", "USA"},
                atp = {"sr:category:3", "ATP"};
        String[] premier = {"sr:tournament:17", "Premier League"}, laLiga = {"sr:tournament:8", "LaLiga"},
                npfl = {"sr:tournament:2336", "NPFL"}, nba = {"sr:tournament:132", "NBA"},
                atpTour = {"sr:tournament:2553", "ATP Tour"};
        addFootball("sr:match:1001", football, england, premier, "Arsenal", "Chelsea", now - hour / 2, true, "1.95", "3.40", "3.90");
        addFootball("sr:match:1002", football, england, premier, "Liverpool", "Everton", now + 3 * hour, false, "1.45", "4.50", "6.75");
        addFootball("sr:match:1003", football, spain, laLiga, "Sevilla", "Valencia", now + 26 * hour, false, "2.30", "3.10", "3.20");
        addFootball("sr:match:1004", football, nigeria, npfl, "Enyimba", "Rangers", now - hour, true, "2.10", "2.95", "3.60");
        addTwoWay("sr:match:2001", basketball, usa, nba, "Lakers", "Celtics", now + 5 * hour, false, "219", "1.85", "1.95");
        addTwoWay("sr:match:2002", basketball, usa, nba, "Bulls", "Knicks", now - hour / 4, true, "219", "2.20", "1.65");
        addTwoWay("sr:match:3001", tennis, atp, atpTour, "Alcaraz C.", "Sinner J.", now + 8 * hour, false, "186", "1.75", "2.05");
        addOutright("sr:season:2701", football, england, new String[]{"sr:tournament:17", "Premier League 26/27"},
                now + 200 * 24 * hour, "Arsenal", "3.50", "Liverpool", "2.75", "Chelsea", "8.00");
        addOutright("sr:season:2702", football, spain, new String[]{"sr:tournament:8", "LaLiga 26/27"},
                now + 210 * 24 * hour, "Real Madrid", "1.90", "Barcelona", "2.40");
    }

    void addFootball(String id, String[] sport, String[] cat, String[] tour, String home, String away,
            long start, boolean live, String o1, String ox, String o2) {
        Ev e = new Ev(id, sport, cat, tour, home, away, start, live);
        Market m = new Market("1", "", "1X2");
        m.outcomes.add(new Outcome("1", "Home", o1));
        m.outcomes.add(new Outcome("2", "Draw", ox));
        m.outcomes.add(new Outcome("3", "Away", o2));
        Market ou = new Market("18", "total=2.5", "Over/Under");
        ou.outcomes.add(new Outcome("12", "Over 2.5", "1.90"));
        ou.outcomes.add(new Outcome("13", "Under 2.5", "1.90"));
        e.markets.add(m);
        e.markets.add(ou);
        events.put(id, e);
    }

    /** An outright: one "Winner" market with an outcome (name, odds) per team. */
    private void addOutright(String id, String[] sport, String[] cat, String[] tour, long end, String... teamOdds) {
        Ev e = new Ev(id, sport, cat, tour, null, null, end, false);
        Market m = new Market("outright", "", "Winner");
        for (int i = 0; i < teamOdds.length; i += 2) m.outcomes.add(new Outcome(String.valueOf(i / 2 + 1), teamOdds[i], teamOdds[i + 1]));
        e.markets.add(m);
        outrights.put(id, e);
    }

    private void addTwoWay(String id, String[] sport, String[] cat, String[] tour, String home, String away,
            long start, boolean live, String marketId, String o1, String o2) {
        Ev e = new Ev(id, sport, cat, tour, home, away, start, live);
        Market m = new Market(marketId, "", "Winner");
        m.outcomes.add(new Outcome("4", "Home", o1));
        m.outcomes.add(new Outcome("5", "Away", o2));
        e.markets.add(m);
        events.put(id, e);
    }

    // ---------------------------------------------------------------- for tests

    /** Changes the current odds of an outcome (named by its selection id) and pushes its market. */
    public void setOdds(String selectionId, String odds) {
        synchronized (server) {
            for (Ev e : events.values()) {
                for (Market m : e.markets) {
                    for (Outcome o : m.outcomes) {
                        if (!e.selectionId(m, o).equals(selectionId)) continue;
                        o.odds = odds;
                        pushOdds(e, m);
                    }
                }
            }
        }
    }

    /** When a seeded event starts (ms); the catalogue's times count from the server's start. */
    public long startTime(String eventId) {
        return events.get(eventId).startTime;
    }

    public List<Map<String, Object>> orders(String userId) {
        synchronized (server) {
            return new ArrayList<>(orders.getOrDefault(userId, List.of()));
        }
    }

    // ---------------------------------------------------------------- socket push

    private int ticks;

    /**
     * One live tick (under the server's lock): the first outcome of each live event's first market
     * moves 0.05 up, and back on the next tick; the market and the event go out on the push.
     */
    void tick() {
        ticks++;
        for (Ev e : events.values()) {
            if (!e.live) continue;
            Market m = e.markets.get(0);
            Outcome o = m.outcomes.get(0);
            o.odds = new BigDecimal(o.odds).add(new BigDecimal(ticks % 2 == 1 ? "0.05" : "-0.05")).toPlainString();
            pushOdds(e, m);
            server.push.publish(topic -> eventMessage(topic, e));
        }
    }

    private void pushOdds(Ev e, Market m) {
        server.push.publish(topic -> oddsMessage(topic, e, m));
    }

    /** The id after its last ':' ("sr:sport:1" gives "1"), as the app's topics hold sport and category. */
    private static String tail(String id) {
        return id.substring(id.lastIndexOf(':') + 1);
    }

    /** A subscribed topic part names an id when it is the id, its tail, or the wildcard '*' or '~' (unset). */
    private static boolean names(String part, String id) {
        return part.equals("*") || part.equals("~") || part.equals(id) || part.equals(tail(id));
    }

    /** Whether topic parts sport^category^tournament^event name this event. */
    private static boolean namesEvent(String[] p, Ev e) {
        return names(p[0], e.sport[0]) && names(p[1], e.category[0]) && names(p[2], e.tournament[0])
                && p[3].equals(e.eventId);
    }

    /** The concrete topic sport^category^tournament^event that messages carry. */
    private static String eventTopic(Ev e) {
        return tail(e.sport[0]) + "^" + tail(e.category[0]) + "^" + e.tournament[0] + "^" + e.eventId;
    }

    /**
     * For a five-part event topic (sport^category^tournament^event^x) naming the event: the event
     * message Event.update and the cash-out lists read.
     */
    private String eventMessage(String topic, Ev e) {
        String[] p = topic.split("\\^", -1);
        if (p.length != 5 || !namesEvent(p, e)) return null;
        return StubServer.GSON.toJson(obj("topic", eventTopic(e) + "^" + p[4], "eventStatus", e.live ? 1 : 0,
                "fixtureStartTime", e.startTime, "eventMatchStatus", e.live ? "H1" : "Not start",
                "setScore", e.live ? "0:0" : null,
                "playedSeconds", e.live ? String.valueOf((System.currentTimeMillis() - e.startTime) / 1000) : null,
                "fixtureHomeTeamName", e.home, "fixtureAwayTeamName", e.away));
    }

    /**
     * For an eight-part odds topic (sport^category^tournament^event^product^market^specifier^odds,
     * '*' any market or specifier, '~' no specifier) naming the market: the market message that
     * Market.update reads, [topic, product, status, 5 unread places, ["id#desc#odds#isActive#probability"]].
     */
    private String oddsMessage(String topic, Ev e, Market m) {
        String[] p = topic.split("\\^", -1);
        if (p.length != 8 || !namesEvent(p, e) || !p[7].equals("odds")) return null;
        if (!p[5].equals("*") && !p[5].equals(m.id)) return null;
        String spec = m.specifier.isEmpty() ? "~" : m.specifier;
        if (!p[6].equals("*") && !p[6].equals(spec)) return null;
        List<Object> outcomes = new ArrayList<>();
        for (Outcome o : m.outcomes) {
            outcomes.add(o.outcomeId + "#" + o.desc + "#" + o.odds + "#1#" + probability(o));
        }
        int product = e.live ? 1 : 3;
        return StubServer.GSON.toJson(List.of(eventTopic(e) + "^" + product + "^" + m.id + "^" + spec + "^odds",
                product, 0, "", "", "", "", "", outcomes));
    }

    static String probability(Outcome o) {
        return BigDecimal.ONE.divide(new BigDecimal(o.odds), 4, RoundingMode.HALF_UP).toPlainString();
    }

    // ---------------------------------------------------------------- shapes

    Map<String, Object> eventJson(Ev e, boolean withMarkets) {
        Map<String, Object> m = obj("eventId", e.eventId, "homeTeamName", e.home, "awayTeamName", e.away,
                "estimateStartTime", e.startTime, "status", e.live ? 1 : 0,
                "matchStatus", e.live ? "H1" : "Not start",
                "setScore", e.live ? "0:0" : null,
                "playedSeconds", e.live ? (System.currentTimeMillis() - e.startTime) / 1000 : null,
                "marketCount", e.markets.size(), "audioStream", EventDetail.hasAudio(e), "liveStream", EventDetail.hasVideo(e),
                "sport", obj("id", e.sport[0], "name", e.sport[1], "category", obj("id", e.category[0],
                        "name", e.category[1], "tournament", obj("id", e.tournament[0], "name", e.tournament[1]))));
        List<Object> markets = new ArrayList<>();
        for (Market mk : withMarkets ? e.markets : e.markets.subList(0, 1)) {
            List<Object> outcomes = new ArrayList<>();
            for (Outcome o : mk.outcomes) {
                outcomes.add(obj("id", o.outcomeId, "desc", o.desc,
                        "odds", o.odds, "isActive", 1, "probability", probability(o)));
            }
            markets.add(obj("id", mk.id, "specifier", mk.specifier, "desc", mk.desc, "status", 0, "groupId", EventDetail.groupOf(mk.id),
                    "product", e.live ? 1 : 3, "outcomes", outcomes));
        }
        m.put("markets", markets);
        return m;
    }

    private List<Object> eventList(Predicate<Ev> filter, boolean withMarkets) {
        List<Object> out = new ArrayList<>();
        for (Ev e : events.values()) if (filter.test(e)) out.add(eventJson(e, withMarkets));
        return out;
    }

    /** Events grouped by tournament: [{id, name, categoryId, categoryName, events}]. */
    List<Object> tournaments(Predicate<Ev> filter) {
        Map<String, Map<String, Object>> byId = new LinkedHashMap<>();
        for (Ev e : events.values()) {
            if (!filter.test(e)) continue;
            Map<String, Object> t = byId.computeIfAbsent(e.tournament[0], k -> obj("id", k, "name", e.tournament[1],
                    "categoryId", e.category[0], "categoryName", e.category[1], "events", new ArrayList<>()));
            ((List<Object>) t.get("events")).add(eventJson(e, false));
        }
        return new ArrayList<>(byId.values());
    }

    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }

    // ---------------------------------------------------------------- endpoints

    /** productId 1 counts live events, any other product the upcoming ones. */
    private Reply sportList(Req req) {
        boolean live = "1".equals(req.param("productId"));
        Map<String, Map<String, Object>> sports = new LinkedHashMap<>();
        for (Ev e : events.values()) {
            if (e.live != live || !matches(req.param("sportId"), e.sport[0])) continue;
            Map<String, Object> s = sports.computeIfAbsent(e.sport[0], k -> obj("id", k, "name", e.sport[1],
                    "eventSize", 0, "categories", new LinkedHashMap<String, Map<String, Object>>()));
            s.put("eventSize", (int) s.get("eventSize") + 1);
            Map<String, Map<String, Object>> cats = (Map<String, Map<String, Object>>) s.get("categories");
            Map<String, Object> c = cats.computeIfAbsent(e.category[0], k -> obj("id", k, "name", e.category[1],
                    "eventSize", 0, "tournaments", new LinkedHashMap<String, Map<String, Object>>()));
            c.put("eventSize", (int) c.get("eventSize") + 1);
            Map<String, Map<String, Object>> tours = (Map<String, Map<String, Object>>) c.get("tournaments");
            Map<String, Object> t = tours.computeIfAbsent(e.tournament[0], k -> obj("id", k, "name", e.tournament[1],
                    "eventSize", 0));
            t.put("eventSize", (int) t.get("eventSize") + 1);
        }
        // The maps keyed by id become plain lists.
        for (Map<String, Object> s : sports.values()) {
            Map<String, Map<String, Object>> cats = (Map<String, Map<String, Object>>) s.get("categories");
            for (Map<String, Object> c : cats.values()) {
                c.put("tournaments", new ArrayList<>(((Map<String, Object>) c.get("tournaments")).values()));
            }
            s.put("categories", new ArrayList<>(cats.values()));
        }
        return Reply.ok(new ArrayList<>(sports.values()));
    }

    /** The sport's live events by tournament, or its upcoming ones when none is live. */
    private Reply liveOrPrematch(Req req) {
        String sportId = req.param("sportId");
        List<Object> live = tournaments(e -> e.live && matches(sportId, e.sport[0]));
        return Reply.ok(live.isEmpty() ? tournaments(e -> !e.live && matches(sportId, e.sport[0])) : live);
    }

    /** Body: one filter or a list of them, each with optional sportId, tournamentId (or a list) and productId. */
    private Reply eventsByFilter(Req req) {
        JsonElement body = req.json();
        List<JsonObject> filters = new ArrayList<>();
        if (body.isJsonArray()) body.getAsJsonArray().forEach(f -> filters.add(f.getAsJsonObject()));
        else if (body.isJsonObject()) filters.add(body.getAsJsonObject());
        return Reply.ok(tournaments(e -> filters.isEmpty() || filters.stream().anyMatch(f -> accepts(f, e))));
    }

    private static boolean accepts(JsonObject f, Ev e) {
        if (!matches(Configs.str(f, "sportId"), e.sport[0])) return false;
        if (f.has("productId") && !f.get("productId").isJsonNull() && (f.get("productId").getAsInt() == 1) != e.live) {
            return false;
        }
        JsonElement t = f.get("tournamentId");
        if (t == null || t.isJsonNull()) return true;
        List<String> ids = new ArrayList<>();
        if (t.isJsonArray()) t.getAsJsonArray().forEach(x -> ids.add(x.isJsonArray() ? x.getAsJsonArray().get(0).getAsString() : x.getAsString()));
        else ids.add(t.getAsString());
        return ids.contains(e.tournament[0]);
    }

    private Reply event(Req req) {
        Ev e = events.containsKey(req.param("eventId")) ? events.get(req.param("eventId")) : outrights.get(req.param("eventId"));
        if (e == null) return Reply.fail(INVALID, "This event is not available.");
        return Reply.ok(eventJson(e, true));
    }

    /** Events whose teams, tournament or category contain the keyword (any case). */
    private Reply search(Req req) {
        String k = String.valueOf(req.param("keyword")).toLowerCase();
        List<Object> found = eventList(e -> (e.home + " " + e.away + " " + e.tournament[1] + " " + e.category[1])
                .toLowerCase().contains(k) && matches(req.param("sport"), e.sport[0])
                && (req.param("productId") == null || "1".equals(req.param("productId")) == e.live), false);
        return Reply.ok(obj("totalNum", found.size(), "events", found));
    }

    /** The matches and the outrights, where a selection id may point. */
    List<Ev> allEvents() {
        List<Ev> all = new ArrayList<>(events.values());
        all.addAll(outrights.values());
        return all;
    }

    private Outcome findOutcome(String selectionId) {
        for (Ev e : allEvents()) {
            for (Market m : e.markets) {
                for (Outcome o : m.outcomes) if (e.selectionId(m, o).equals(selectionId)) return o;
            }
        }
        return null;
    }

    /**
     * Body (QuickBetView.buildBetPayload): {actualPayAmount, ticket: {selections: [{eventId, id, odds}],
     * bets: [{selectedSystems: [k], stake: {value}}]}}, amounts in 1/10000. Checks the selections and
     * their odds, then the stake against the balance, lowers the balance and stores the order.
     */
    private Reply placeOrder(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        JsonObject body = req.jsonObject();
        JsonObject ticket = body.getAsJsonObject("ticket");
        List<String> selectionIds = new ArrayList<>();
        List<String> placedOdds = new ArrayList<>();
        List<Object> changed = new ArrayList<>();
        BigDecimal oddsProduct = BigDecimal.ONE;
        for (JsonElement s : ticket.getAsJsonArray("selections")) {
            JsonObject sel = s.getAsJsonObject();
            Ev e = events.containsKey(Configs.str(sel, "eventId")) ? events.get(Configs.str(sel, "eventId")) : outrights.get(Configs.str(sel, "eventId"));
            Outcome o = findOutcome(Configs.str(sel, "id"));
            if (e == null || o == null) return Reply.fail(INVALID, "A selection is no longer available.");
            if (new BigDecimal(o.odds).compareTo(new BigDecimal(Configs.str(sel, "odds"))) != 0) changed.add(eventJson(e, true));
            selectionIds.add(Configs.str(sel, "id"));
            placedOdds.add(o.odds);
            oddsProduct = oddsProduct.multiply(new BigDecimal(o.odds));
        }
        if (!changed.isEmpty()) {
            return new Reply(200, obj("bizCode", ODDS_CHANGED, "message", "The odds have changed.",
                    "data", obj("fcOutcomes", changed)));
        }
        long stake = 0;
        long lines = 0;
        for (JsonElement b : ticket.getAsJsonArray("bets")) {
            JsonObject bet = b.getAsJsonObject();
            long perLine = bet.getAsJsonObject("stake").get("value").getAsLong();
            for (JsonElement k : bet.getAsJsonArray("selectedSystems")) {
                stake += perLine * combinations(selectionIds.size(), k.getAsInt());
                lines += combinations(selectionIds.size(), k.getAsInt());
            }
        }
        long pay = body.has("actualPayAmount") ? body.get("actualPayAmount").getAsLong() : stake;
        if (stake <= 0 || selectionIds.isEmpty()) return Reply.fail(INVALID, "Please enter a stake.");
        Reply refused = server.betSlip.liabilityRefusal(selectionIds, stake, oddsProduct);
        if (refused != null) return refused;
        if ((refused = server.betSlip.twoUpRefusal(body)) != null) return refused;
        if ((refused = server.slipPromos.giftRefusal(user, body, stake, pay)) != null) return refused;
        if (pay > user.balance) return Reply.fail(ORDER_BALANCE_NOT_ENOUGH, "Insufficient balance.");
        user.balance -= pay;
        String orderId = "SB" + (100000 + nextOrderId++);
        BigDecimal stakeUnits = BigDecimal.valueOf(stake).divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP);
        Map<String, Object> order = obj("orderId", orderId, "createTime", System.currentTimeMillis(),
                "selections", selectionIds, "totalStake", stakeUnits.toPlainString(),
                "potentialWinnings", stakeUnits.multiply(oddsProduct).setScale(2, RoundingMode.HALF_UP).toPlainString(),
                "paid", pay);
        if (BetSlip.isTwoUp(body)) order.put("twoUp", true);
        // For the open bets (OpenBets): the odds each pick was taken at, and how many lines the ticket has.
        order.put("odds", placedOdds);
        order.put("lines", lines);
        server.slipPromos.onPlaced(user, body, order);
        orders.computeIfAbsent(user.userId, k -> new ArrayList<>()).add(order);
        return Reply.ok(order);
    }

    private static long combinations(int n, int k) {
        long c = 1;
        for (int i = 0; i < k; i++) c = c * (n - i) / (i + 1);
        return k > n ? 0 : c;
    }
}
