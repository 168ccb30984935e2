// The backend stand-in for this project: the bet slip's booking codes (ElmeLioApi
// orders/share/{shareCode}): a booked set of selections of the seeded catalogue, answered as the
// BookingData the slip loads, with each event holding only its booked outcomes at their current odds.
package stubserver;

import static stubserver.StubServer.obj;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class BetSlip {
    static final int BOOKING_NOT_FOUND = 19000;

    private final StubServer server;
    /** Booked selection ids by share code. */
    private final Map<String, List<String>> bookings = new LinkedHashMap<>();
    private int nextCode = 1;

    BetSlip(StubServer server) {
        this.server = server;
        server.on("GET", "orders/share/{shareCode}", this::sharedBooking);
    }

    /** Books selections (ids event_market_specifier_outcome) as a person sharing a ticket does; returns the code. */
    public String book(List<String> selectionIds) {
        synchronized (server) {
            String code = "BK" + Integer.toString(0x5A000 + nextCode++, 36).toUpperCase();
            bookings.put(code, new ArrayList<>(selectionIds));
            return code;
        }
    }

    private Reply sharedBooking(Req req) {
        String code = req.param("shareCode");
        List<String> ids = bookings.get(code);
        if (ids == null) return Reply.fail(BOOKING_NOT_FOUND, "This booking code does not exist.");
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
        return Reply.ok(obj("shareCode", code, "shareURL", server.baseUrl() + "/share/" + code,
                "outcomes", new ArrayList<>(byEvent.values())));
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
