// The backend stand-in for this project: the signed-in user's open bets and their cash-out
// (MeApiService elmeLioGame/openbets*, elmeLioGame/cashout/{betId}), computed from the orders
// Sportsbook keeps. An order is open until it is cashed out. A one-line ticket (a single or a
// multiple) can be cashed out while all its events are in the catalogue; its offer follows the
// current odds: the potential winnings over the product of the picks' current odds, less 5%.
// Cashing out takes the offer the app shows only while it still stands, credits it to the balance
// and closes the order.
package stubserver;

import static stubserver.StubServer.obj;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class OpenBets {
    static final int BET_NOT_FOUND = 19000;
    static final int CASH_OUT_CHANGED = 4504;
    static final int NOT_CASHABLE = 4505;
    private static final BigDecimal MARGIN = new BigDecimal("0.95");

    private final StubServer server;

    OpenBets(StubServer server) {
        this.server = server;
        server.on("GET", "elmeLioGame/openbets/count", this::count);
        server.on("GET", "elmeLioGame/openbets/filter", this::filterPage);
        server.on("GET", "elmeLioGame/openbets/{betId}", this::bet);
        server.on("GET", "elmeLioGame/openbets", this::page);
        server.on("GET", "elmeLioGame/cashout/{betId}", this::offer);
        server.on("POST", "elmeLioGame/cashout/{betId}", this::cashOut);
    }

    /** The user's open orders, newest first; those holding the event when one is given. */
    private List<Map<String, Object>> open(Accounts.Account user, String eventId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> order : server.sportsbook.orders.getOrDefault(user.userId, List.of())) {
            if (order.containsKey("cashOutAmount")) continue;
            if (eventId != null && !eventId.isEmpty() && selections(order).stream().noneMatch(id -> id.startsWith(eventId + "_"))) continue;
            out.add(0, order);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<String> selections(Map<String, Object> order) {
        return (List<String>) order.get("selections");
    }

    private Reply count(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        return Reply.ok(obj("totalNum", open(user, null).size(), "totalNumByEventId", open(user, req.param("eventId")).size()));
    }

    /** pageNo (from 1) and pageSize over the open orders. */
    private Reply page(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        List<Map<String, Object>> all = open(user, req.param("eventId"));
        int size = Integer.parseInt(req.param("pageSize"));
        int from = Math.min(all.size(), (Integer.parseInt(req.param("pageNo")) - 1) * size);
        List<Object> bets = new ArrayList<>();
        for (Map<String, Object> order : all.subList(from, Math.min(all.size(), from + size))) bets.add(betJson(order));
        return Reply.ok(obj("totalNum", all.size(), "totalNumByEventId", all.size(), "cashAbleBets", bets, "autoCashOuts", List.of()));
    }

    /** The open orders after lastId; with isCashOut only those that can be cashed out now. */
    private Reply filterPage(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        List<Map<String, Object>> all = open(user, req.param("eventId"));
        if ("true".equals(req.param("isCashOut"))) all.removeIf(o -> offer(o) == null);
        int size = Integer.parseInt(req.param("pageSize"));
        int from = 0;
        String lastId = req.param("lastId");
        for (int i = 0; lastId != null && !lastId.isEmpty() && i < all.size(); i++) {
            if (lastId.equals(all.get(i).get("orderId"))) from = i + 1;
        }
        List<Map<String, Object>> page = all.subList(from, Math.min(all.size(), from + size));
        List<Object> bets = new ArrayList<>();
        for (Map<String, Object> order : page) bets.add(betJson(order));
        return Reply.ok(obj("totalNum", all.size(), "cashAbleBets", bets, "autoCashOuts", List.of(),
                "lastBetId", page.isEmpty() ? "" : page.get(page.size() - 1).get("orderId"),
                "moreBets", from + page.size() < all.size()));
    }

    private Map<String, Object> find(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return null;
        for (Map<String, Object> order : open(user, null)) {
            if (order.get("orderId").equals(req.param("betId"))) return order;
        }
        return null;
    }

    private Reply bet(Req req) {
        Map<String, Object> order = find(req);
        return order == null ? Reply.fail(BET_NOT_FOUND, "This bet is not open.") : Reply.ok(betJson(order));
    }

    private Reply offer(Req req) {
        Map<String, Object> order = find(req);
        if (order == null) return Reply.fail(BET_NOT_FOUND, "This bet is not open.");
        BigDecimal offer = offer(order);
        return offer == null ? Reply.fail(NOT_CASHABLE, "This bet cannot be cashed out now.") : Reply.ok(offerJson(order, offer));
    }

    /** Body: the CashOutBet {cashOutBetId, cashOutAmount}; the amount must be the current offer. */
    private Reply cashOut(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        Map<String, Object> order = find(req);
        if (order == null) return Reply.fail(BET_NOT_FOUND, "This bet is not open.");
        BigDecimal offer = offer(order);
        if (offer == null) return Reply.fail(NOT_CASHABLE, "This bet cannot be cashed out now.");
        String asked = Configs.str(req.jsonObject(), "cashOutAmount");
        if (asked == null || new BigDecimal(asked).compareTo(offer) != 0) {
            return Reply.fail(CASH_OUT_CHANGED, "The cash-out amount has changed to " + offer.toPlainString() + ".");
        }
        user.balance += offer.movePointRight(4).longValueExact();
        order.put("cashOutAmount", offer.toPlainString());
        return Reply.ok(offerJson(order, offer));
    }

    /** The offer at the current odds, or null when the ticket has several lines or a pick is gone. */
    private BigDecimal offer(Map<String, Object> order) {
        if (((Number) order.getOrDefault("lines", 0L)).longValue() != 1) return null;
        BigDecimal current = BigDecimal.ONE;
        for (String id : selections(order)) {
            Sportsbook.Outcome o = outcome(id);
            if (o == null) return null;
            current = current.multiply(new BigDecimal(o.odds));
        }
        return new BigDecimal((String) order.get("potentialWinnings")).multiply(MARGIN)
                .divide(current, 2, RoundingMode.DOWN);
    }

    private static Map<String, Object> offerJson(Map<String, Object> order, BigDecimal offer) {
        return obj("betId", order.get("orderId"), "maxCashOutAmount", offer.toPlainString(), "status", 0);
    }

    private Map<String, Object> betJson(Map<String, Object> order) {
        @SuppressWarnings("unchecked")
        List<String> odds = (List<String>) order.getOrDefault("odds", List.of());
        List<Object> picks = new ArrayList<>();
        List<String> ids = selections(order);
        for (int i = 0; i < ids.size(); i++) {
            String id = ids.get(i);
            Map<String, Object> pick = obj("id", id, "odds", i < odds.size() ? odds.get(i) : null);
            for (Sportsbook.Ev e : server.sportsbook.events.values()) {
                for (Sportsbook.Market m : e.markets) {
                    for (Sportsbook.Outcome o : m.outcomes) {
                        if (!e.selectionId(m, o).equals(id)) continue;
                        pick.put("eventId", e.eventId);
                        pick.put("home", e.home);
                        pick.put("away", e.away);
                        pick.put("marketDesc", m.desc);
                        pick.put("outcomeDesc", o.desc);
                        pick.put("currentOdds", o.odds);
                    }
                }
            }
            picks.add(pick);
        }
        BigDecimal offer = offer(order);
        return obj("id", order.get("orderId"), "createTime", order.get("createTime"), "stake", order.get("totalStake"),
                "potentialWinnings", order.get("potentialWinnings"), "isCashable", offer != null,
                "cashOut", offer == null ? null : offerJson(order, offer), "selections", picks);
    }

    private Sportsbook.Outcome outcome(String selectionId) {
        for (Sportsbook.Ev e : server.sportsbook.events.values()) {
            for (Sportsbook.Market m : e.markets) {
                for (Sportsbook.Outcome o : m.outcomes) if (e.selectionId(m, o).equals(selectionId)) return o;
            }
        }
        return null;
    }
}
