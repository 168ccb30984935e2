// The backend stand-in for this project: the Even-Odd game's server (even-odd/v1/... under the
// games' base URL). A bet on EVEN or ODD is taken from the wallet (less a free-bet gift of the account's, Games.gifts,
// which is then used up), the server rolls its own three
// dice for it and settles the bet on their sum (a triple is the house's: every bet loses; a right
// side pays twice the stake); the settled bets make the account's history.
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

final class EvenOdd {
    static final double MIN = 1, DEFAULT = 10, MAX = 10000;
    /** The chips offered: the amounts one tap adds to the stake. */
    static final List<Double> CHIPS = List.of(1.0, 5.0, 10.0, 50.0, 100.0);

    private final StubServer server;
    private final Games games;
    private final Random random = new Random();
    private long nextBet = 7001;
    private final Map<String, List<Object>> history = new HashMap<>();

    EvenOdd(StubServer server, Games games) {
        this.server = server;
        this.games = games;
        server.on("POST", "even-odd/v1/user/validate", this::validate);
        server.on("GET", "even-odd/v1/game/isAvailable", req -> Reply.ok(obj("isAvailable", true)));
        server.on("GET", "even-odd/v1/game/details", this::details);
        server.on("GET", "even-odd/v1/user/walletInfo", this::wallet);
        server.on("POST", "even-odd/v1/bet/placeBet", this::placeBet);
        server.on("GET", "even-odd/v1/bet/userHistory", this::history);
        server.on("GET", "even-odd/v1/bet/userHistory/archived", req -> Reply.ok(new ArrayList<>()));
        server.on("GET", "even-odd/v1/promotion/gifts", games::gifts);
    }

    private static double money(Accounts.Account a) {
        return a.balance / 10000.0;
    }

    private Reply validate(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        boolean allowed = money(a) >= MIN;
        return Reply.ok(obj("currency", "NGN", "insufficientBalanceMessage", allowed ? null : "Insufficient balance.",
                "isAllowedToPlay", allowed, "userBalance", money(a), "userId", a.userId, "avatarUrl", null, "nickName", null));
    }

    private Reply details(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        return Reply.ok(obj("minAmount", MIN, "maxAmount", MAX, "defaultAmount", DEFAULT, "betChipList", CHIPS));
    }

    private Reply wallet(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        return Reply.ok(obj("balance", money(a), "currency", "NGN"));
    }

    /** Takes the stake (less any gift) from the wallet, rolls three dice and settles the bet on their sum. */
    private Reply placeBet(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        JsonObject body = req.jsonObject();
        String pick = Configs.str(body, "betType");
        pick = pick == null ? null : pick.toUpperCase(Locale.ROOT);
        if (!"EVEN".equals(pick) && !"ODD".equals(pick)) return Reply.fail(19000, "Pick even or odd.");
        double stake = body.has("betAmount") && !body.get("betAmount").isJsonNull() ? body.get("betAmount").getAsDouble() : 0;
        double asked = body.has("giftBetAmount") && !body.get("giftBetAmount").isJsonNull() ? body.get("giftBetAmount").getAsDouble() : 0;
        if (stake < MIN || stake > MAX) return Reply.fail(19000, "The stake is out of limits.");
        synchronized (server) {
            double gift = games.takeGift(a, Configs.str(body, "giftId"), asked, stake);
            if (gift < 0) return Reply.fail(19000, "Insufficient balance.");
            double debit = Math.max(0, stake - gift);
            long debitUnits = Math.round(debit * 10000);
            int d1 = 1 + random.nextInt(6), d2 = 1 + random.nextInt(6), d3 = 1 + random.nextInt(6);
            int sum = d1 + d2 + d3;
            String decision = d1 == d2 && d2 == d3 ? "TRIPLE" : sum % 2 == 0 ? "EVEN" : "ODD";
            boolean win = decision.equals(pick);
            double payout = win ? stake * 2 : 0;
            // One write: the stake out and the payout in (a reader outside the lock never sees the stake taken alone).
            a.balance += Math.round(payout * 10000) - debitUnits;
            long id = nextBet++;
            String draw = d1 + ":" + d2 + ":" + d3;
            history.computeIfAbsent(a.userId, k -> new ArrayList<>()).add(0, obj("id", id, "ticketId", "EO" + id,
                    "userId", a.userId, "createdAt", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new java.util.Date()), "userPick", pick,
                    "decision", pick, "houseDraw", draw, "houseDrawSum", String.valueOf(sum), "houseDrawDecision", decision,
                    "stakeAmount", stake, "giftAmount", gift, "payoutAmount", payout, "actualDebitedAmount", debit,
                    "actualCreditedAmount", payout, "isExpanded", false));
            return Reply.ok(obj("userPick", pick, "houseDraw", draw, "houseDrawSum", sum, "houseDrawDecision", decision,
                    "payoutAmount", payout, "actualCreditedAmt", payout, "giftAmount", gift, "currency", "NGN"));
        }
    }

    private Reply history(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        List<Object> all = history.getOrDefault(a.userId, List.of());
        int offset = req.param("offset") == null ? 0 : Integer.parseInt(req.param("offset"));
        int limit = req.param("limit") == null ? all.size() : Integer.parseInt(req.param("limit"));
        return Reply.ok(new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + limit))));
    }
}
