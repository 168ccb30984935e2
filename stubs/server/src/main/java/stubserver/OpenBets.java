// The backend stand-in for this project: the signed-in user's open bets and their cash-out
// (MeApiService elmeLioGame/openbets*, elmeLioGame/cashout/{betId}), computed from the orders
// Sportsbook keeps. An order is open until it is cashed out or settled (History). A one-line ticket (a single or a
// multiple) can be cashed out while all its events are in the catalogue; its offer follows the
// current odds: the potential winnings over the product of the picks' current odds, less 5%.
// Cashing out takes the offer the app shows only while it still stands, credits it to the balance
// and closes the order. The phase-3 page's instant cash-out (elmeLioGame/cashout/instant) may take a
// part of the stake (at most MAX_PARTIALS times): it pays that part's share of the offer and leaves
// the rest of the stake running. An auto cash-out rule (elmeLioGame/cashout/auto) cashes its stake
// out once the offer has gone up or down to the rule's amount, when the order is next read.
// Each open bet carries a booking code of its picks (BetSlip, booked once) and that code's link.
package stubserver;

import static stubserver.StubServer.obj;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class OpenBets {
    static final int BET_NOT_FOUND = 19000;
    static final int CASH_OUT_CHANGED = 4504;
    static final int NOT_CASHABLE = 4505;
    static final int OFFER_CHANGED = 32000;
    static final int PARTIAL_NOT_ALLOWED = 33002;
    static final int AUTO_AT_OFFER = 33008;
    static final int MAX_PARTIALS = 3;
    private static final BigDecimal MARGIN = new BigDecimal("0.95");
    private static final BigDecimal CENT = new BigDecimal("0.01");

    private final StubServer server;

    OpenBets(StubServer server) {
        this.server = server;
        server.on("GET", "elmeLioGame/openbets/count", this::count);
        server.on("GET", "elmeLioGame/openbets/filter", this::filterPage);
        server.on("GET", "elmeLioGame/openbets/{betId}", this::bet);
        server.on("GET", "elmeLioGame/openbets", this::page);
        server.on("POST", "elmeLioGame/cashout/instant", this::instant);
        server.on("POST", "elmeLioGame/cashout/auto", this::setAuto);
        server.on("GET", "elmeLioGame/cashout/auto/{betId}", this::auto);
        server.on("DELETE", "elmeLioGame/cashout/auto/{betId}", this::cancelAuto);
        server.on("GET", "elmeLioGame/cashout/{betId}", this::offer);
        server.on("POST", "elmeLioGame/cashout/{betId}", this::cashOut);
    }

    /** The user's open orders, newest first; those holding the event when one is given. */
    private List<Map<String, Object>> open(Accounts.Account user, String eventId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> order : server.sportsbook.orders.getOrDefault(user.userId, List.of())) {
            runAutoRule(user, order);
            if (order.containsKey("cashOutAmount") || order.containsKey("winningStatus")) continue;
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

    /** pageNo (from 1) and pageSize over the open orders; with no pageNo (an event's bets), the page after lastId. */
    private Reply page(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        List<Map<String, Object>> all = open(user, req.param("eventId"));
        int size = Integer.parseInt(req.param("pageSize"));
        String pageNo = req.param("pageNo");
        int from = pageNo == null || pageNo.isEmpty() ? after(all, req.param("lastId"))
                : Math.min(all.size(), (Integer.parseInt(pageNo) - 1) * size);
        List<Object> bets = new ArrayList<>();
        for (Map<String, Object> order : all.subList(from, Math.min(all.size(), from + size))) bets.add(betJson(order));
        return Reply.ok(obj("totalNum", all.size(), "totalNumByEventId", all.size(), "cashAbleBets", bets, "autoCashOuts", rules(all)));
    }

    /** The open orders after lastId; with isCashOut only those that can be cashed out now. */
    private Reply filterPage(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        List<Map<String, Object>> all = open(user, req.param("eventId"));
        if ("true".equals(req.param("isCashOut"))) all.removeIf(o -> offer(o) == null);
        int size = Integer.parseInt(req.param("pageSize"));
        int from = after(all, req.param("lastId"));
        List<Map<String, Object>> page = all.subList(from, Math.min(all.size(), from + size));
        List<Object> bets = new ArrayList<>();
        for (Map<String, Object> order : page) bets.add(betJson(order));
        return Reply.ok(obj("totalNum", all.size(), "cashAbleBets", bets, "autoCashOuts", rules(page),
                "lastBetId", page.isEmpty() ? "" : page.get(page.size() - 1).get("orderId"),
                "moreBets", from + page.size() < all.size()));
    }

    /** The index after the order lastId (0 without one). */
    private static int after(List<Map<String, Object>> all, String lastId) {
        int from = 0;
        for (int i = 0; lastId != null && !lastId.isEmpty() && i < all.size(); i++) {
            if (lastId.equals(all.get(i).get("orderId"))) from = i + 1;
        }
        return from;
    }

    private Map<String, Object> find(Req req) {
        Accounts.Account user = server.accounts.user(req);
        return user == null ? null : find(user, req.param("betId"));
    }

    private Map<String, Object> find(Accounts.Account user, String betId) {
        for (Map<String, Object> order : open(user, null)) {
            if (order.get("orderId").equals(betId)) return order;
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
        pay(user, order, offer, remain(order));
        return Reply.ok(offerJson(order, offer));
    }

    /** Credits a cash-out of usedStake for amount; the order closes once no stake is left. */
    private static void pay(Accounts.Account user, Map<String, Object> order, BigDecimal amount, BigDecimal usedStake) {
        user.balance += amount.movePointRight(4).longValueExact();
        BigDecimal paid = new BigDecimal((String) order.getOrDefault("cashedOut", "0")).add(amount);
        BigDecimal left = remain(order).subtract(usedStake);
        order.remove("autoCashOut");
        if (left.signum() <= 0) {
            order.put("cashOutAmount", paid.toPlainString());
        } else {
            order.put("cashedOut", paid.toPlainString());
            order.put("remainStake", left.toPlainString());
            order.put("partials", ((Number) order.getOrDefault("partials", 0)).intValue() + 1);
        }
    }

    /**
     * Body: betId, isPartial, usedStake (the whole stake left for a full cash-out) and amount, that
     * stake's share of the current offer. A moved offer is refused with the bet's new figures.
     */
    private Reply instant(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        JsonObject body = req.jsonObject();
        Map<String, Object> order = find(user, Configs.str(body, "betId"));
        if (order == null) return Reply.fail(BET_NOT_FOUND, "This bet is not open.");
        BigDecimal offer = offer(order);
        if (offer == null) return Reply.fail(NOT_CASHABLE, "This bet cannot be cashed out now.");
        boolean partial = body.has("isPartial") && body.get("isPartial").getAsBoolean();
        if (partial && !partialAllowed(order)) return Reply.fail(PARTIAL_NOT_ALLOWED, "This bet is no longer available for partial cash-out.");
        BigDecimal used = new BigDecimal(Configs.str(body, "usedStake"));
        BigDecimal remain = remain(order);
        if (used.signum() <= 0 || used.compareTo(remain) > 0) return Reply.fail(NOT_CASHABLE, "This stake cannot be cashed out.");
        BigDecimal due = offer.multiply(used).divide(remain, 2, RoundingMode.HALF_UP);
        // The app splits the offer and the stake separately: a cent apart is the same offer.
        if (due.subtract(new BigDecimal(Configs.str(body, "amount"))).abs().compareTo(CENT) > 0) {
            return new Reply(200, Reply.envelope(OFFER_CHANGED, "The cash-out amount has changed to " + offer.toPlainString() + ".",
                    responseJson(order, offer)));
        }
        pay(user, order, due, used);
        BigDecimal left = offer(order);
        return Reply.ok(responseJson(order, left == null ? BigDecimal.ZERO : left));
    }

    private Map<String, Object> responseJson(Map<String, Object> order, BigDecimal offer) {
        return obj("remainCount", MAX_PARTIALS - ((Number) order.getOrDefault("partials", 0)).intValue(),
                "aStake", remain(order).toPlainString(), "maxCashOutAmount", offer.toPlainString(),
                "availableStake", remain(order).toPlainString(), "isSupportPartial", partialAllowed(order));
    }

    /** Body: betId, usedStake, triggerAmount (the offer at which the bet is cashed out), fullTriggerAmount. */
    private Reply setAuto(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        JsonObject body = req.jsonObject();
        Map<String, Object> order = find(user, Configs.str(body, "betId"));
        if (order == null) return Reply.fail(BET_NOT_FOUND, "This bet is not open.");
        if (offer(order) == null) return Reply.fail(NOT_CASHABLE, "This bet cannot be cashed out now.");
        // The offer the rule waits for (fullTriggerAmount), up or down from now (triggerType 1 or 0); the
        // stake it then cashes out (usedStake), paid triggerAmount at that offer.
        BigDecimal level = new BigDecimal(Configs.str(body, "fullTriggerAmount"));
        BigDecimal used = new BigDecimal(Configs.str(body, "usedStake"));
        int direction = level.compareTo(offer(order));
        if (direction == 0) return Reply.fail(AUTO_AT_OFFER, "Please enter a value not equal to the current offer.");
        if (used.signum() <= 0 || used.compareTo(remain(order)) > 0) return Reply.fail(NOT_CASHABLE, "This stake cannot be cashed out.");
        Map<String, Object> rule = obj("betId", order.get("orderId"), "status", 1, "triggerType", direction > 0 ? 1 : 0,
                "triggerAmount", Configs.str(body, "triggerAmount"), "fullTriggerAmount", level.toPlainString(),
                "usedStake", used.toPlainString());
        order.put("autoCashOut", rule);
        return Reply.ok(rule);
    }

    private Reply auto(Req req) {
        Map<String, Object> order = find(req);
        if (order == null) return Reply.fail(BET_NOT_FOUND, "This bet is not open.");
        return Reply.ok(order.get("autoCashOut"));
    }

    private Reply cancelAuto(Req req) {
        Map<String, Object> order = find(req);
        if (order == null) return Reply.fail(BET_NOT_FOUND, "This bet is not open.");
        order.remove("autoCashOut");
        return Reply.ok(null);
    }

    /** A rule whose amount the offer has reached cashes the whole bet out at that offer. */
    @SuppressWarnings("unchecked")
    private void runAutoRule(Accounts.Account user, Map<String, Object> order) {
        Map<String, Object> rule = (Map<String, Object>) order.get("autoCashOut");
        if (rule == null || order.containsKey("cashOutAmount") || order.containsKey("winningStatus")) return;
        BigDecimal offer = offer(order);
        if (offer == null) return;
        int reached = offer.compareTo(new BigDecimal((String) rule.get("fullTriggerAmount")));
        if (((Number) rule.get("triggerType")).intValue() == 1 ? reached < 0 : reached > 0) return;
        BigDecimal used = new BigDecimal((String) rule.get("usedStake")).min(remain(order));
        BigDecimal amount = offer.multiply(used).divide(remain(order), 2, RoundingMode.HALF_UP);
        pay(user, order, amount, used);
        Map<String, Object> done = new java.util.HashMap<>(rule);
        done.put("status", 2);
        done.put("cashedOutAmount", amount.toPlainString());
        order.put("autoCashOut", done);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> rules(List<Map<String, Object>> orders) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> order : orders) if (order.containsKey("autoCashOut")) out.add(order.get("autoCashOut"));
        return out;
    }

    private static BigDecimal remain(Map<String, Object> order) {
        return new BigDecimal((String) order.getOrDefault("remainStake", order.get("totalStake")));
    }

    private static boolean partialAllowed(Map<String, Object> order) {
        return ((Number) order.getOrDefault("partials", 0)).intValue() < MAX_PARTIALS;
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
        return potentialWinnings(order).multiply(MARGIN).divide(current, 2, RoundingMode.DOWN);
    }

    /** The potential winnings of the stake still running. */
    static BigDecimal potentialWinnings(Map<String, Object> order) {
        BigDecimal all = new BigDecimal((String) order.get("potentialWinnings"));
        if (!order.containsKey("remainStake")) return all;
        return all.multiply(remain(order)).divide(new BigDecimal((String) order.get("totalStake")), 2, RoundingMode.DOWN);
    }

    private static Map<String, Object> offerJson(Map<String, Object> order, BigDecimal offer) {
        return obj("betId", order.get("orderId"), "maxCashOutAmount", offer.toPlainString(), "status", partialAllowed(order) ? 3 : 2,
                "availableStake", remain(order).toPlainString(), "isSupportPartial", partialAllowed(order));
    }

    private Map<String, Object> betJson(Map<String, Object> order) {
        @SuppressWarnings("unchecked")
        List<String> odds = (List<String>) order.getOrDefault("odds", List.of());
        List<Object> picks = new ArrayList<>();
        List<String> ids = selections(order);
        for (int i = 0; i < ids.size(); i++) {
            String id = ids.get(i);
            Map<String, Object> pick = obj("id", id, "odds", i < odds.size() ? odds.get(i) : null);
            for (Sportsbook.Ev e : server.sportsbook.allEvents()) {
                for (Sportsbook.Market m : e.markets) {
                    for (Sportsbook.Outcome o : m.outcomes) {
                        if (!e.selectionId(m, o).equals(id)) continue;
                        pick.put("eventId", e.eventId);
                        pick.put("startTime", e.startTime);
                        pick.put("sportId", e.sport[0]);
                        pick.put("categoryId", e.category[0]);
                        pick.put("tournamentId", e.tournament[0]);
                        pick.put("tournamentName", e.tournament[1]);
                        pick.put("marketId", m.id);
                        pick.put("specifier", m.specifier);
                        pick.put("outcomeId", o.outcomeId);
                        pick.put("isOutcomeActive", 1);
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
        Object code = order.computeIfAbsent("shareCode", k -> server.betSlip.book(ids));
        return obj("id", order.get("orderId"), "createTime", order.get("createTime"), "stake", remain(order).toPlainString(),
                "shareCode", code, "shareUrl", server.baseUrl() + "/share/" + code,
                "originStake", order.get("totalStake"), "potentialWinnings", order.get("potentialWinnings"),
                "remainPotentialWinnings", potentialWinnings(order).toPlainString(),
                "orderType", ids.size() == 1 ? "Single" : "Multiple", "betType", "", "combinationNum", order.get("lines"),
                "isCashable", offer != null, "maxCashOutAmount", offer == null ? null : offer.toPlainString(),
                "cashOut", offer == null ? null : offerJson(order, offer), "selections", picks);
    }

    private Sportsbook.Outcome outcome(String selectionId) {
        for (Sportsbook.Ev e : server.sportsbook.allEvents()) {
            for (Sportsbook.Market m : e.markets) {
                for (Sportsbook.Outcome o : m.outcomes) if (e.selectionId(m, o).equals(selectionId)) return o;
            }
        }
        return null;
    }
}
