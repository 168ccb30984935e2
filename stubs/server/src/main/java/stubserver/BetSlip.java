// The backend stand-in for this project: the bet slip's booking codes (ElmeLioApi
// orders/share/{shareCode}; orders/share shares one from the user's personal page): a booked set of selections of the seeded catalogue, answered as the
// BookingData the slip loads, with each event holding only its booked outcomes at their current odds;
// and the liability check of orders/order: a selection with a liability limit refuses a ticket
// (bizCode 4801) once the potential winnings of the placed orders holding it and of the ticket pass it;
// and the user's stake preferences (patron/preferences/defaultStake: default and quick-add stakes,
// amounts times 10000), kept per user; and the 2UP option of orders/order (twoUp): only football
// 1X2 picks before kick-off take it.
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

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class BetSlip {
    static final int BOOKING_NOT_FOUND = 19000;
    static final int LIABILITY_CHECK_FAILED = 4801;

    private final StubServer server;
    /** Booked selection ids by share code. */
    private final Map<String, List<String>> bookings = new LinkedHashMap<>();
    private int nextCode = 1;
    /** Liability limits (in the currency) by selection id. */
    private final Map<String, BigDecimal> liabilityLimits = new LinkedHashMap<>();
    /** Saved stake preferences (the MyFavoriteStake body) by user id. */
    final Map<String, JsonObject> stakes = new LinkedHashMap<>();

    BetSlip(StubServer server) {
        this.server = server;
        server.on("GET", "orders/share/{shareCode}", this::sharedBooking);
        server.on("POST", "orders/share", this::postShare);
        server.on("GET", "patron/preferences/defaultStake", this::defaultStake);
        server.on("PUT", "patron/preferences/defaultStake", this::saveDefaultStake);
    }

    /** Books selections (ids event_market_specifier_outcome) as a person sharing a ticket does; returns the code. */
    public String book(List<String> selectionIds) {
        synchronized (server) {
            String code = "BK" + Integer.toString(0x5A000 + nextCode++, 36).toUpperCase();
            bookings.put(code, new ArrayList<>(selectionIds));
            return code;
        }
    }

    /** Sets the most the book will pay out on a selection over all tickets holding it. */
    public void setLiabilityLimit(String selectionId, BigDecimal limit) {
        synchronized (server) {
            liabilityLimits.put(selectionId, limit);
        }
    }

    /**
     * For orders/order (under the server's lock): null when every selection with a limit stays
     * within it, else the refusal with the events of the rejected selections (the order's fcOutcomes).
     * The ticket's potential winnings are its stake (1/10000) times its odds, as the order records them.
     */
    Reply liabilityRefusal(List<String> selectionIds, long stake, BigDecimal odds) {
        BigDecimal ticket = BigDecimal.valueOf(stake).divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP).multiply(odds);
        List<String> rejected = new ArrayList<>();
        for (String id : selectionIds) {
            BigDecimal limit = liabilityLimits.get(id);
            if (limit == null) continue;
            BigDecimal total = ticket;
            for (List<Map<String, Object>> placed : server.sportsbook.orders.values()) {
                for (Map<String, Object> order : placed) {
                    if (((List<?>) order.get("selections")).contains(id)) {
                        total = total.add(new BigDecimal((String) order.get("potentialWinnings")));
                    }
                }
            }
            if (total.compareTo(limit) > 0) rejected.add(id);
        }
        if (rejected.isEmpty()) return null;
        return new Reply(200, obj("bizCode", LIABILITY_CHECK_FAILED,
                "message", "Some selections have reached their liability limit.",
                "data", obj("fcOutcomes", events(rejected))));
    }

    /** True when the order body asks for 2UP. */
    static boolean isTwoUp(JsonObject body) {
        return body.has("twoUp") && body.get("twoUp").getAsBoolean();
    }

    /**
     * For orders/order: null when the ticket asks no 2UP or every pick takes it (a football 1X2
     * pick, market 1, of a match not started), else the refusal.
     */
    Reply twoUpRefusal(JsonObject body) {
        if (!isTwoUp(body)) return null;
        for (JsonElement s : body.getAsJsonObject("ticket").getAsJsonArray("selections")) {
            JsonObject sel = s.getAsJsonObject();
            Sportsbook.Ev e = server.sportsbook.events.get(Configs.str(sel, "eventId"));
            if (e.live || !"sr:sport:1".equals(e.sport[0]) || !Configs.str(sel, "id").startsWith(e.eventId + "_1_")) {
                return Reply.fail(Sportsbook.INVALID, "2UP is only for football 1X2 picks before kick-off.");
            }
        }
        return null;
    }

    /** The user's saved default stake in the currency, or null when none is saved. */
    public BigDecimal defaultStake(String userId) {
        synchronized (server) {
            JsonObject saved = stakes.get(userId);
            if (saved == null || !saved.has("defaultStake") || saved.get("defaultStake").isJsonNull()) return null;
            return saved.get("defaultStake").getAsBigDecimal().divide(BigDecimal.valueOf(10000)).stripTrailingZeros();
        }
    }

    private Reply defaultStake(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        return Reply.ok(stakes.get(user.userId));
    }

    private Reply saveDefaultStake(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        JsonObject body = req.jsonObject();
        JsonObject saved = stakes.computeIfAbsent(user.userId, k -> new JsonObject());
        for (String key : body.keySet()) saved.add(key, body.get(key));
        return Reply.ok(null);
    }

    private Reply sharedBooking(Req req) {
        String code = req.param("shareCode");
        List<String> ids = bookings.get(code);
        if (ids == null) return Reply.fail(BOOKING_NOT_FOUND, "This booking code does not exist.");
        return Reply.ok(obj("shareCode", code, "shareURL", server.baseUrl() + "/share/" + code, "outcomes", events(ids)));
    }

    /** orders/share: a signed-in user shares a booked code; the answer links it on the user's personal page. */
    private Reply postShare(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        String code = req.jsonObject().get("shareCode").getAsString();
        if (!bookings.containsKey(code)) return Reply.fail(BOOKING_NOT_FOUND, "This booking code does not exist.");
        return Reply.ok(obj("shareCode", code, "shareURL", server.baseUrl() + "/personal/" + user.userId + "/share/" + code));
    }

    /** The events of the selections, each holding only the selected outcomes at their current odds. */
    private List<Object> events(List<String> ids) {
        Map<String, Map<String, Object>> byEvent = new LinkedHashMap<>();
        for (Sportsbook.Ev e : server.sportsbook.events.values()) {
            for (Sportsbook.Market m : e.markets) {
                for (Sportsbook.Outcome o : m.outcomes) {
                    if (!ids.contains(e.selectionId(m, o))) continue;
                    Map<String, Object> event = byEvent.computeIfAbsent(e.eventId, k -> {
                        Map<String, Object> json = server.sportsbook.eventJson(e, true);
                        json.put("markets", new ArrayList<>());
                        return json;
                    });
                    event.put("markets", withOutcome((List<Object>) event.get("markets"), e, m, o));
                }
            }
        }
        return new ArrayList<>(byEvent.values());
    }

    /** The event's booked markets with this outcome added to its market's entry. */
    private List<Object> withOutcome(List<Object> markets, Sportsbook.Ev e, Sportsbook.Market m, Sportsbook.Outcome o) {
        Map<String, Object> full = null;
        for (Object mk : (List<Object>) server.sportsbook.eventJson(e, true).get("markets")) {
            Map<String, Object> json = (Map<String, Object>) mk;
            if (json.get("id").equals(m.id) && json.get("specifier").equals(m.specifier)) full = json;
        }
        Map<String, Object> entry = null;
        for (Object mk : markets) {
            Map<String, Object> json = (Map<String, Object>) mk;
            if (json.get("id").equals(m.id) && json.get("specifier").equals(m.specifier)) entry = json;
        }
        if (entry == null) {
            entry = new LinkedHashMap<>(full);
            entry.put("outcomes", new ArrayList<>());
            markets.add(entry);
        }
        for (Object oc : (List<Object>) full.get("outcomes")) {
            if (((Map<String, Object>) oc).get("id").equals(o.outcomeId)) ((List<Object>) entry.get("outcomes")).add(oc);
        }
        return markets;
    }
}
