// The backend stand-in for this project: the Red-Black game's server (red-black/v1/... under the
// games' base URL). Each account plays one round at a time; a round draws its own card for each
// turn (up to five), a bet on a colour is taken from the wallet (less a free-bet gift of the account's, Games.gifts,
// which is then used up) and settled against that turn's
// card (a right colour pays twice the stake), and the settled bets make the account's history.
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

final class RedBlack {
    static final int TURNS = 5;
    static final double MIN = 1, DEFAULT = 10, MAX = 10000;
    /** The chips offered in a round: the amounts one tap adds to the stake. */
    static final List<Double> CHIPS = List.of(1.0, 5.0, 10.0, 50.0, 100.0);
    private static final String[] SUITS = {"HEARTS", "DIAMONDS", "CLUBS", "SPADES"};
    private static final String[] RANKS = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};

    static final class Round {
        final long id;
        int turn;
        boolean ended;
        /** What the round's hands staked and paid out. */
        double staked, paid;
        final List<Map<String, Object>> cards = new ArrayList<>();

        Round(long id) {
            this.id = id;
        }
    }

    private final StubServer server;
    private final Games games;
    private final Random random = new Random();
    private long nextRound = 5001;
    private final Map<String, Round> rounds = new HashMap<>();
    private final Map<String, List<Object>> history = new HashMap<>();

    RedBlack(StubServer server, Games games) {
        this.server = server;
        this.games = games;
        server.on("POST", "red-black/v1/user/validate", this::validate);
        server.on("GET", "red-black/v1/game/isAvailable", req -> Reply.ok(obj("isGameAvailable", true)));
        server.on("POST", "red-black/v1/round/initialize", this::initialize);
        server.on("POST", "red-black/v1/round/betAmount", this::betAmount);
        server.on("POST", "red-black/v1/bet/placeBet", this::placeBet);
        server.on("GET", "red-black/v1/promotion/gifts", games::gifts);
        server.on("POST", "red-black/v1/round/end", this::end);
        server.on("GET", "red-black/v1/bet/userHistory", req -> history(req, false));
        server.on("GET", "red-black/v1/bet/userHistory/archived", req -> history(req, true));
    }

    private static double money(Accounts.Account a) {
        return a.balance / 10000.0;
    }

    private Map<String, Object> limits(Accounts.Account a) {
        double max = Math.min(MAX, money(a));
        return obj("minAmount", MIN, "maxAmount", max, "defaultAmount", Math.min(DEFAULT, max), "betAmount", null);
    }

    private Reply validate(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        boolean allowed = money(a) >= MIN;
        return Reply.ok(obj("currency", "NGN", "insufficientBalanceMessage", allowed ? null : "Insufficient balance.",
                "isAllowedToPlay", allowed, "userBalance", money(a), "userId", a.userId, "avatarUrl", null, "nickName", null));
    }

    /** The account's open round, or a new one. */
    private Reply initialize(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        synchronized (server) {
            Round r = rounds.get(a.userId);
            if (r == null || r.ended || r.turn >= TURNS) {
                r = new Round(nextRound++);
                rounds.put(a.userId, r);
            }
            return Reply.ok(obj("roundId", r.id, "turnId", r.turn, "betAmountVO", limits(a), "betChipList", CHIPS));
        }
    }

    private Round round(Accounts.Account a, JsonObject body) {
        Round r = rounds.get(a.userId);
        String id = Configs.str(body, "roundId");
        return r == null || r.ended || id == null || Long.parseLong(id) != r.id ? null : r;
    }

    private Reply betAmount(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        synchronized (server) {
            Round r = round(a, req.jsonObject());
            if (r == null) return Reply.fail(19000, "No such round.");
            return Reply.ok(obj("turnId", r.turn, "betAmountVO", limits(a)));
        }
    }

    /** Takes the stake (less any gift) from the wallet, draws the turn's card and settles the bet on it. */
    private Reply placeBet(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        JsonObject body = req.jsonObject();
        synchronized (server) {
            Round r = round(a, body);
            if (r == null) return Reply.fail(19000, "No such round.");
            if (!body.has("turnId") || body.get("turnId").getAsInt() != r.turn + 1 || r.turn >= TURNS)
                return Reply.fail(19000, "This turn is not open.");
            String decision = Configs.str(body, "decision");
            if (!"RED".equals(decision) && !"BLACK".equals(decision)) return Reply.fail(19000, "Pick red or black.");
            double stake = body.has("betAmount") && !body.get("betAmount").isJsonNull() ? body.get("betAmount").getAsDouble() : 0;
            double asked = body.has("giftBetAmount") && !body.get("giftBetAmount").isJsonNull() ? body.get("giftBetAmount").getAsDouble() : 0;
            if (stake < MIN || stake > MAX) return Reply.fail(19000, "The stake is out of limits.");
            double gift = games.takeGift(a, Configs.str(body, "giftId"), asked, stake);
            if (gift < 0) return Reply.fail(19000, "Insufficient balance.");
            double debit = Math.max(0, stake - gift);
            long debitUnits = Math.round(debit * 10000);
            int suit = random.nextInt(4);
            String color = suit < 2 ? "RED" : "BLACK";
            int rank = random.nextInt(13);
            Map<String, Object> card = obj("color", color, "rank", RANKS[rank], "rankLetter", RANKS[rank],
                    "rankName", RANKS[rank], "suit", SUITS[suit], "suitName", SUITS[suit], "value", rank + 1);
            r.turn++;
            r.cards.add(card);
            boolean win = color.equals(decision);
            double payout = win ? stake * 2 : 0;
            r.staked += stake;
            r.paid += payout;
            // One write: the stake out and the payout in (a reader outside the lock never sees the stake taken alone).
            a.balance += Math.round(payout * 10000) - debitUnits;
            history.computeIfAbsent(a.userId, k -> new ArrayList<>()).add(0, obj("id", r.id * 10 + r.turn, "ticketId", r.id + "-" + r.turn,
                    "createTime", System.currentTimeMillis(), "decision", decision, "userCard", card, "winStatus", win,
                    "stakeAmount", stake, "giftAmount", gift, "payoutAmount", payout, "actualDebitedAmount", debit,
                    "actualCreditedAmount", payout));
            return Reply.ok(obj("roundId", r.id, "turnId", r.turn, "userCard", card, "winStatus", win,
                    "winAmount", payout - stake, "payoutAmount", payout, "actualCreditedAmt", payout, "giftAmount", gift, "currency", "NGN",
                    "maxPayoutMessage", null, "userHistory", new ArrayList<>(r.cards)));
        }
    }

    private Reply end(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        synchronized (server) {
            Round r = round(a, req.jsonObject());
            if (r == null) return Reply.fail(19000, "No such round.");
            r.ended = true;
            // The round's own figures, as the end-of-round summary lists them (each name and its value).
            return Reply.ok(obj("Hands played", String.valueOf(r.turn), "Total staked", String.format(java.util.Locale.US, "%.2f", r.staked),
                    "Total paid out", String.format(java.util.Locale.US, "%.2f", r.paid)));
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
