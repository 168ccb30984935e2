// The backend stand-in for this project: the promotions of an account. The gifts page's list
// (promotion/v1/gifts/list: status 1 the unused gifts, 3 the used ones) reads the free-bet gifts
// that SlipPromos keeps (the bet slip spends them); redeem codes (promotion/v1/gifts/redeem) each give
// one gift of their value once per account; Lucky Wheel tickets are kept per account and type. The
// wheel of a ticket type (promotion/v1/luckyWheel/info: its prizes and the caller's tickets); a spin
// (luckyWheel/spin) spends one valid ticket and gives the free-bet gift of the prize it lands on, its
// slice drawn by the prizes' areas; luckyWheel/ticketInfo the tickets left; loyalty/status the loyalty
// standing the account's redeemed codes earn.
package stubserver;

import static stubserver.StubServer.obj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class Promotions {
    static final int CODE_NOT_FOUND = 19000;
    static final int CODE_REDEEMED = 73100;

    private final StubServer server;
    /** Redeem code -> the gift's value (1/10000) and least order amount. */
    private final Map<String, long[]> codes = new HashMap<>();
    /** "userId code" of each code an account redeemed. */
    private final Set<String> redeemed = new HashSet<>();
    /** userId -> ticket type -> {valid, used} counts. */
    private final Map<String, Map<Integer, int[]>> tickets = new HashMap<>();
    /** The wheel's prizes: {colour, prize amount, areas}; a wheel's id is its ticket type. */
    static final Object[][] WHEEL = {{"RED", 100, 1}, {"YELLOW", 50, 2}, {"GREEN", 20, 3}, {"BLUE", 10, 2}};
    private final Random spins = new Random(19);

    Promotions(StubServer server) {
        this.server = server;
        server.on("GET", "promotion/v1/gifts/list", this::giftList);
        server.on("POST", "promotion/v1/gifts/redeem", this::redeem);
        server.on("GET", "promotion/v1/luckyWheel/allTicketInfo", this::allTickets);
        server.on("GET", "promotion/v1/luckyWheel/info", this::wheelInfo);
        server.on("POST", "promotion/v1/luckyWheel/spin", this::spin);
        server.on("GET", "promotion/v1/luckyWheel/ticketInfo", this::ticketInfo);
        server.on("GET", "promotion/v1/loyalty/status", this::loyaltyStatus);
    }

    /** Offers a redeem code that gives a free-bet gift worth value, usable from leastOrderAmount. */
    public void addCode(String code, long value, long leastOrderAmount) {
        synchronized (server) {
            codes.put(code, new long[] {value, leastOrderAmount});
        }
    }

    /** Gives the account count Lucky Wheel tickets of the type. */
    public void giveTickets(Accounts.Account user, int type, int count) {
        synchronized (server) {
            tickets.computeIfAbsent(user.userId, k -> new HashMap<>()).computeIfAbsent(type, k -> new int[2])[0] += count;
        }
    }

    /** A page of the caller's gifts of a status: 1 the unused ones, 3 the used (or expired) ones. */
    private Reply giftList(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        boolean used = "3".equals(req.param("status"));
        int pageSize = req.param("pageSize") == null ? 20 : Integer.parseInt(req.param("pageSize"));
        List<Object> page = new ArrayList<>();
        long now = System.currentTimeMillis();
        int total = 0;
        for (SlipPromos.Gift g : server.slipPromos.giftsOf(user)) {
            if (g.used != used) continue;
            total++;
            if (page.size() < pageSize) page.add(SlipPromos.json(g, user, now));
        }
        return Reply.ok(obj("totalNum", total, "entityList", page));
    }

    /** Redeems {"redeemCode"}: an unknown code and a code the account already redeemed are refused. */
    private Reply redeem(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        String code = Configs.str(req.jsonObject(), "redeemCode");
        long[] offer = code == null ? null : codes.get(code.trim().toUpperCase());
        if (offer == null) return Reply.fail(CODE_NOT_FOUND, "Invalid gift, gift code cannot be found.");
        if (!redeemed.add(user.userId + " " + code.trim().toUpperCase())) {
            return Reply.fail(CODE_REDEEMED, "This code has already been redeemed.");
        }
        SlipPromos.Gift g = server.slipPromos.give(user, offer[0], offer[1]);
        return Reply.ok(SlipPromos.json(g, user, System.currentTimeMillis()));
    }

    /** The caller's loyalty standing: 100 points per redeemed code, a tier per 200 points (at most 5). */
    private Reply loyaltyStatus(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        long points = 100L * redeemed.stream().filter(r -> r.startsWith(user.userId + " ")).count();
        return Reply.ok(obj("enabled", true, "tier", (int) Math.min(5, points / 200), "points", points));
    }

    /** The caller's ticket types with tickets of the status (1 valid, 2 used, 0 all). */
    private Reply allTickets(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        int status = req.param("status") == null ? 0 : Integer.parseInt(req.param("status"));
        List<Object> out = new ArrayList<>();
        long expire = System.currentTimeMillis() + 7L * 24 * 3600 * 1000;
        for (Map.Entry<Integer, int[]> e : tickets.getOrDefault(user.userId, Map.of()).entrySet()) {
            int valid = e.getValue()[0];
            int used = e.getValue()[1];
            if ((status == 0 || status == 1) && valid > 0) {
                out.add(obj("type", e.getKey(), "typeName", "Lucky Wheel", "ticketNum", valid, "status", 1,
                        "expireDate", expire, "hasAvailableActivity", true));
            }
            if ((status == 0 || status == 2) && used > 0) {
                out.add(obj("type", e.getKey(), "typeName", "Lucky Wheel", "ticketNum", used, "status", 2,
                        "expireDate", expire, "hasAvailableActivity", true));
            }
        }
        return Reply.ok(out);
    }

    /** Valid tickets of the type the account holds. */
    public int ticketsLeft(Accounts.Account user, int type) {
        synchronized (server) {
            return tickets.getOrDefault(user.userId, Map.of()).getOrDefault(type, new int[2])[0];
        }
    }

    private Map<String, Object> ticketJson(Accounts.Account user, int type) {
        int valid = ticketsLeft(user, type);
        return obj("type", type, "typeName", "Lucky Wheel", "ticketNum", valid, "status", 1,
                "expireDate", System.currentTimeMillis() + 7L * 24 * 3600 * 1000, "hasAvailableActivity", true);
    }

    /** The wheel of the ticket type: its prizes and the caller's tickets of the type. */
    private Reply wheelInfo(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        int type = Integer.parseInt(req.param("type"));
        List<Object> prizes = new ArrayList<>();
        for (Object[] p : WHEEL) prizes.add(obj("colorName", p[0], "prizeAmount", p[1], "areaAmount", p[2]));
        return Reply.ok(obj("luckyWheelInfoVO", obj("id", type, "luckyWheelPrizeVOS", prizes), "ticketInfo", ticketJson(user, type)));
    }

    /** Spends a valid ticket of the wheel (id, its ticket type) on a slice drawn by area; no ticket left is refused (74106). */
    private Reply spin(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        int type = Integer.parseInt(req.param("id"));
        int[] count = tickets.getOrDefault(user.userId, Map.of()).get(type);
        if (count == null || count[0] <= 0) return Reply.fail(74106, "No ticket available.");
        count[0]--;
        count[1]++;
        int areas = 0;
        for (Object[] p : WHEEL) areas += (Integer) p[2];
        int slice = spins.nextInt(areas);
        Object[] won = WHEEL[0];
        for (Object[] p : WHEEL) {
            if (slice < (Integer) p[2]) { won = p; break; }
            slice -= (Integer) p[2];
        }
        server.slipPromos.give(user, (Integer) won[1] * 10_000L, 0);
        return Reply.ok(obj("colorName", won[0], "prizeAmount", won[1]));
    }

    private Reply ticketInfo(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        return Reply.ok(ticketJson(user, Integer.parseInt(req.param("type"))));
    }
}
