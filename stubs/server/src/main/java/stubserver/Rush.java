// The backend stand-in for this project: the Rush game's server (rush/v1/... under the games' base
// URL). Each bet is a round: the stake (less a free-bet gift of the account's, Games.gifts, which is
// then used up) is taken from the wallet, the server draws the
// round's crash coefficient (the higher, the rarer: at RTP 1 it reaches c with chance 1/c) and the
// bet cashes out at the coefficient it aimed at when the round reaches it (paying stake times that
// coefficient), else it is lost. The rounds make the coefficient chart; the settled bets the history.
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

public final class Rush {
    static final double MIN = 1, DEFAULT = 10, MAX = 10000, MAX_PAYOUT = 1_000_000;
    static final double MIN_COEFF = 1.01, MAX_COEFF = 10000, DEFAULT_COEFF = 2.0, RTP = 1.0;

    private final StubServer server;
    private final Games games;
    private final Random random = new Random();
    private long nextBet = 9001;
    /** The rounds, newest first: each one's crash coefficient and whether its bet cashed out. */
    private final List<Object> rounds = new ArrayList<>();
    private final Map<String, List<Object>> history = new HashMap<>();
    /** Tests may fix the next rounds' coefficient; null draws it. */
    public volatile Double nextCoefficient;

    Rush(StubServer server, Games games) {
        this.server = server;
        this.games = games;
        server.on("POST", "rush/v1/user/validate", this::validate);
        server.on("GET", "rush/v1/game/isAvailable", req -> Reply.ok(obj("isAvailable", true)));
        server.on("GET", "rush/v1/game/details", this::details);
        server.on("GET", "rush/v1/user/walletInfo", this::wallet);
        server.on("POST", "rush/v1/bet/placeBet", this::placeBet);
        server.on("GET", "rush/v1/bet/coefficient/latest", this::latest);
        server.on("GET", "rush/v1/bet/userHistory", this::history);
        server.on("GET", "rush/v1/bet/userHistory/archived", req -> Reply.ok(new ArrayList<>()));
        server.on("GET", "rush/v1/promotion/gifts", games::gifts);
    }

    private static double money(Accounts.Account a) {
        return a.balance / 10000.0;
    }

    private Reply validate(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        boolean allowed = money(a) >= MIN;
        return Reply.ok(obj("insufficientBalanceMessage", allowed ? null : "Insufficient balance.",
                "userId", a.userId, "avatarUrl", null, "nickName", null));
    }

    private Reply details(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        return Reply.ok(obj("defaultAmount", DEFAULT, "minAmount", MIN, "maxAmount", MAX, "maxPayout", MAX_PAYOUT,
                "minUserCoefficient", MIN_COEFF, "maxUserCoefficient", MAX_COEFF, "desiredRTP", RTP,
                "defaultUserCoefficient", DEFAULT_COEFF));
    }

    private Reply wallet(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        return Reply.ok(obj("balance", money(a), "currency", "NGN"));
    }

    /** The round's crash coefficient: RTP / (1 - u) for a uniform u, two decimals, at least 1.00. */
    private double draw() {
        Double fixed = nextCoefficient;
        if (fixed != null) return fixed;
        double c = Math.floor(RTP / (1 - random.nextDouble()) * 100) / 100;
        return Math.max(1.0, Math.min(MAX_COEFF, c));
    }

    private static double num(JsonObject body, String key) {
        if (!body.has(key) || body.get(key).isJsonNull()) return 0;
        try {
            return Double.parseDouble(body.get(key).getAsString());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Takes the stake (less any gift) from the wallet, draws the round and settles the bet on it. */
    private Reply placeBet(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        JsonObject body = req.jsonObject();
        double stake = num(body, "amount"), aim = num(body, "coefficient"), asked = num(body, "giftAmount");
        if (stake < MIN || stake > MAX) return Reply.fail(19000, "The stake is out of limits.");
        if (aim < MIN_COEFF || aim > MAX_COEFF) return Reply.fail(19000, "The coefficient is out of limits.");
        if (stake * aim > MAX_PAYOUT) return Reply.fail(19000, "The payout is over the limit.");
        synchronized (server) {
            double gift = games.takeGift(a, Configs.str(body, "giftId"), asked, stake);
            if (gift < 0) return Reply.fail(80001, "Insufficient balance.");
            double debit = Math.max(0, stake - gift);
            long debitUnits = Math.round(debit * 10000);
            a.balance -= debitUnits;
            double house = draw();
            rounds.add(0, obj("houseCoefficient", house, "isWon", house >= aim));
            double payout = house >= aim ? Math.round(stake * aim * 100) / 100.0 : 0;
            a.balance += Math.round(payout * 10000);
            long id = nextBet++;
            history.computeIfAbsent(a.userId, k -> new ArrayList<>()).add(0, obj("id", id, "ticketId", "RU" + id,
                    "createdAt", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new java.util.Date()), "stakeAmount", stake, "giftAmount", gift,
                    "payoutAmount", payout, "actualDebitedAmount", debit, "actualCreditedAmount", payout,
                    "userCoefficient", aim, "houseCoefficient", house, "isExpanded", false));
            return Reply.ok(obj("userCoefficient", aim, "houseCoefficient", house, "payoutAmount", payout, "giftAmount", gift));
        }
    }

    private Reply latest(Req req) {
        int limit = req.param("limit") == null ? 20 : Integer.parseInt(req.param("limit"));
        synchronized (server) {
            return Reply.ok(new ArrayList<>(rounds.subList(0, Math.min(limit, rounds.size()))));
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
