// The backend stand-in for this project: the signed-in user's sports bet history and a ticket's
// detail (OrderService orders/order/v2/realbetlist, MeApiService elmeLioGame/orders/{orderId}/bets),
// computed from the orders Sportsbook keeps. An order is unsettled (running) until it is cashed out
// (OpenBets: settled, returning the cash-out amount) or until every pick has a result: settle()
// records a pick's result; an order whose picks all have one is settled then, won when all won
// (paying its potential winnings to the balance) and lost otherwise.
package stubserver;

import static stubserver.StubServer.obj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class History {
    static final int ORDER_NOT_FOUND = 19000;
    static final int RUNNING = 0, WON = 20, LOST = 30;

    private final StubServer server;
    /** Results by selection id: true won, false lost. */
    private final Map<String, Boolean> results = new HashMap<>();

    History(StubServer server) {
        this.server = server;
        server.on("GET", "orders/order/v2/realbetlist", this::page);
        server.on("GET", "elmeLioGame/orders/{orderId}/bets", this::bets);
    }

    /** For tests: the pick's result; orders whose picks all have a result settle and pay out. */
    public void settle(String selectionId, boolean won) {
        synchronized (server) {
            results.put(selectionId, won);
            for (Map.Entry<String, List<Map<String, Object>>> user : server.sportsbook.orders.entrySet()) {
                for (Map<String, Object> order : user.getValue()) {
                    if (order.containsKey("cashOutAmount") || order.containsKey("winningStatus")) continue;
                    List<String> picks = picks(order);
                    if (!results.keySet().containsAll(picks)) continue;
                    boolean allWon = picks.stream().allMatch(results::get);
                    String winnings = allWon ? OpenBets.potentialWinnings(order).toPlainString() : "0.00"; // of the stake left after partial cash-outs
                    order.put("winningStatus", allWon ? WON : LOST);
                    order.put("totalWinnings", winnings);
                    server.accounts.findById(user.getKey()).balance += new java.math.BigDecimal(winnings).movePointRight(4).longValueExact();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> picks(Map<String, Object> order) {
        return (List<String>) order.get("selections");
    }

    private static int status(Map<String, Object> order) {
        if (order.containsKey("cashOutAmount")) return WON;
        return (Integer) order.getOrDefault("winningStatus", RUNNING);
    }

    private static String winnings(Map<String, Object> order) {
        if (order.containsKey("cashOutAmount")) return (String) order.get("cashOutAmount");
        return (String) order.get("totalWinnings");
    }

    private static Long millis(String value) {
        try {
            return value == null || value.isEmpty() ? null : Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * isSettled 0 the running orders, 1 the settled ones, else all; startTime/endTime (millis)
     * bound the placing time (neither: the last 180 days); newest first, pageSize (default 10) after lastId.
     */
    private Reply page(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        int settled = Integer.parseInt(req.param("isSettled"));
        Long start = millis(req.param("startTime"));
        Long end = millis(req.param("endTime"));
        // Without a range, the orders of the last 180 days (older ones are the previous history).
        if (start == null && end == null) start = System.currentTimeMillis() - 180 * 24 * 3600_000L;
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> order : server.sportsbook.orders.getOrDefault(user.userId, List.of())) {
            boolean running = status(order) == RUNNING;
            if (settled == 0 && !running || settled == 1 && running) continue;
            long time = (Long) order.get("createTime");
            if (start != null && time < start || end != null && time > end) continue;
            all.add(0, order);
        }
        int from = 0;
        String lastId = req.param("lastId");
        for (int i = 0; lastId != null && i < all.size(); i++) {
            if (lastId.equals(all.get(i).get("orderId"))) from = i + 1;
        }
        String size = req.param("pageSize");
        int to = Math.min(all.size(), from + (size == null ? 10 : Integer.parseInt(size)));
        List<Object> entities = new ArrayList<>();
        for (Map<String, Object> order : all.subList(from, to)) {
            List<String> picks = picks(order);
            entities.add(obj("orderId", order.get("orderId"), "createTime", order.get("createTime"),
                    "orderType", picks.size() == 1 ? 1 : 2, "winningStatus", status(order),
                    "totalStake", order.get("totalStake"), "totalWinnings", winnings(order),
                    "selectionSize", picks.size(), "selections", selections(order)));
        }
        return Reply.ok(obj("totalNum", all.size(), "entityList", entities));
    }

    /** The order's ticket: one bet holding its picks, with its state and return. */
    private Reply bets(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        for (Map<String, Object> order : server.sportsbook.orders.getOrDefault(user.userId, List.of())) {
            if (!order.get("orderId").equals(req.param("orderId"))) continue;
            return Reply.ok(List.of(obj("betId", order.get("orderId") + "-1", "winningStatus", status(order),
                    "stake", order.get("totalStake"), "potentialWinnings", order.get("potentialWinnings"),
                    "winnings", winnings(order), "selections", selections(order))));
        }
        return Reply.fail(ORDER_NOT_FOUND, "This order was not found.");
    }

    /** The order's picks: event, teams, market, outcome and the odds they were taken at. */
    private List<Object> selections(Map<String, Object> order) {
        @SuppressWarnings("unchecked")
        List<String> odds = (List<String>) order.getOrDefault("odds", List.of());
        List<String> ids = picks(order);
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            Map<String, Object> pick = obj("odds", i < odds.size() ? odds.get(i) : null);
            for (Sportsbook.Ev e : server.sportsbook.events.values()) {
                for (Sportsbook.Market m : e.markets) {
                    for (Sportsbook.Outcome o : m.outcomes) {
                        if (!e.selectionId(m, o).equals(ids.get(i))) continue;
                        pick.put("eventId", e.eventId);
                        pick.put("home", e.home);
                        pick.put("away", e.away);
                        pick.put("marketDesc", m.desc);
                        pick.put("outcomeDesc", o.desc);
                    }
                }
            }
            out.add(pick);
        }
        return out;
    }
}
