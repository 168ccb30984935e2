// The backend stand-in for this project: the Spin-da-Bottle game's server (spin-da-bottle/v1/... under
// the games' base URL). A bet picks where the spun bottle will point (UP or DOWN); the server takes the
// stake (less a free-bet gift of the account's, Games.gifts) from the wallet, spins the bottle (UP, DOWN, or now and then MIDDLE, which no pick
// wins), pays a right pick twice the stake, and keeps the settled bets as the account's history.
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

final class SpinDaBottle {
    static final double MIN = 1, DEFAULT = 10, MAX = 10000;
    /** The chips offered: the amounts one tap adds to the stake. */
    static final List<Double> CHIPS = List.of(1.0, 5.0, 10.0, 50.0, 100.0);

    private final StubServer server;
    private final Games games;
    private final Random random = new Random();
    private long nextBet = 7001;
    private final Map<String, List<Object>> history = new HashMap<>();

    SpinDaBottle(StubServer server, Games games) {
        this.server = server;
        this.games = games;
        server.on("GET", "spin-da-bottle/v1/user/walletInfo", this::wallet);
        server.on("GET", "spin-da-bottle/v1/game/details", this::details);
        server.on("GET", "spin-da-bottle/v1/game/isAvailable", req -> Reply.ok(obj("isAvailable", true)));
        server.on("POST", "spin-da-bottle/v1/user/validate", this::validate);
        server.on("GET", "spin-da-bottle/v1/promotion/gifts", games::gifts);
        server.on("POST", "spin-da-bottle/v1/bet/placeBet", this::placeBet);
        server.on("GET", "spin-da-bottle/v1/bet/userHistory", req -> history(req, false));
        server.on("GET", "spin-da-bottle/v1/bet/userHistory/archived", req -> history(req, true));
    }

    private static double money(Accounts.Account a) {
        return a.balance / 10000.0;
    }

    private Reply wallet(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        return Reply.ok(obj("balance", money(a), "currency", "NGN"));
    }

    /** The stake's limits: at most what the wallet holds. */
    private Reply details(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        double max = Math.max(MIN, Math.min(MAX, money(a)));
        return Reply.ok(obj("defaultAmount", Math.min(DEFAULT, max), "betChipList", CHIPS, "minAmount", MIN, "maxAmount", max));
    }

    private Reply validate(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        return Reply.ok(obj("userId", a.userId, "nickName", null, "avatarUrl", null,
                "insufficientBalanceMessage", money(a) >= MIN ? null : "Insufficient balance."));
    }

    /** Takes the stake (less any gift), spins the bottle and settles the pick on where it points. */
    private Reply placeBet(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        JsonObject body = req.jsonObject();
        String pick = Configs.str(body, "userPick");
        if (pick == null || !(pick.equalsIgnoreCase("UP") || pick.equalsIgnoreCase("DOWN"))) return Reply.fail(19000, "Pick up or down.");
        pick = pick.toUpperCase(java.util.Locale.ROOT); // answered as taken (UP/DOWN), whatever case was sent
        double stake = body.has("stakeAmount") && !body.get("stakeAmount").isJsonNull() ? body.get("stakeAmount").getAsDouble() : 0;
        double asked = body.has("giftAmount") && !body.get("giftAmount").isJsonNull() ? body.get("giftAmount").getAsDouble() : 0;
        if (stake < MIN || stake > MAX) return Reply.fail(19000, "The stake is out of limits.");
        synchronized (server) {
            double gift = games.takeGift(a, Configs.str(body, "giftId"), asked, stake);
            if (gift < 0) return Reply.fail(19000, "Insufficient balance.");
            double debit = Math.max(0, stake - gift);
            long debitUnits = Math.round(debit * 10000);
            int spin = random.nextInt(10);
            String draw = spin == 0 ? "MIDDLE" : spin % 2 == 1 ? "UP" : "DOWN";
            boolean win = draw.equalsIgnoreCase(pick);
            double payout = win ? stake * 2 : 0;
            // One write: the stake out and the payout in (a reader outside the lock never sees the stake taken alone).
            a.balance += Math.round(payout * 10000) - debitUnits;
            long id = nextBet++;
            String houseDraw = draw;
            history.computeIfAbsent(a.userId, k -> new ArrayList<>()).add(0, obj("id", id, "ticketId", "SDB-" + id,
                    "userId", a.userId, "userPick", pick, "houseDraw", houseDraw, "houseDrawSum", houseDraw,
                    "houseDrawDecision", houseDraw, "decision", win ? "WIN" : "LOSE", "stakeAmount", stake, "giftAmount", gift,
                    "payoutAmount", payout, "actualDebitedAmount", debit, "actualCreditedAmount", payout,
                    "createdAt", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new java.util.Date()), "isExpanded", false));
            return Reply.ok(obj("userPick", pick, "houseDraw", houseDraw, "currency", "NGN", "giftAmount", gift,
                    "payoutAmount", payout, "actualCreditedAmt", payout));
        }
    }

    /** A page (offset, limit) of the account's settled bets, newest first; the archive holds none yet. */
    private Reply history(Req req, boolean archived) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        List<Object> all = archived ? List.of() : history.getOrDefault(a.userId, List.of());
        int offset = req.param("offset") == null ? 0 : Integer.parseInt(req.param("offset"));
        int limit = req.param("limit") == null ? all.size() : Integer.parseInt(req.param("limit"));
        return Reply.ok(new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + limit))));
    }
}
