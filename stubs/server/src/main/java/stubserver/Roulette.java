// The backend stand-in for this project: Roulette's server (roulette/v1/... under the games' base
// URL), a wheel of 13 numbers (0 to 12). It offers the table's markets and the chips, reads the
// wallet from the account's balance, and settles a spin: the stakes are taken from the wallet, a
// ball is drawn, each market holding it pays stake x odds back, and the account's bets are kept.
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class Roulette {
    static final int BALLS = 13;
    static final int INSUFFICIENT_BALANCE = 4200;
    /** The chips, in the wallet's units (10000 a unit of money): 1, 5, 10, 50, 100. */
    static final List<Long> CHIPS = List.of(10_000L, 50_000L, 100_000L, 500_000L, 1_000_000L);
    static final Set<Integer> RED = Set.of(1, 3, 5, 8, 10, 12);

    /** A market: its id (its place on the table), kind, selection, odds and the balls it holds. */
    record Market(int id, String name, String selection, int odds, Set<Integer> balls) { }

    private final StubServer server;
    private final Games games;
    private final Random random = new Random();
    private final List<Market> markets = new ArrayList<>();
    private final Map<String, List<Object>> bets = new HashMap<>();
    private long nextBet = 900001;
    private Integer fixedBall;

    Roulette(StubServer server, Games games) {
        this.server = server;
        this.games = games;
        for (int n = 0; n < BALLS; n++) markets.add(new Market(n, "Straight", String.valueOf(n), 12, Set.of(n)));
        for (int c = 1; c <= 3; c++) {
            int column = c;
            markets.add(new Market(12 + c, "Column", "Column " + c, 3, balls(n -> n > 0 && (n - 1) % 3 == column - 1)));
        }
        markets.add(new Market(16, "Odd/Even", "Odd", 2, balls(n -> n > 0 && n % 2 == 1)));
        markets.add(new Market(17, "Odd/Even", "Even", 2, balls(n -> n > 0 && n % 2 == 0)));
        markets.add(new Market(18, "Low/High", "Low", 2, balls(n -> n >= 1 && n <= 6)));
        markets.add(new Market(19, "Low/High", "High", 2, balls(n -> n >= 7)));
        markets.add(new Market(20, "Red/Black", "Red", 2, balls(RED::contains)));
        markets.add(new Market(21, "Red/Black", "Black", 2, balls(n -> n > 0 && !RED.contains(n))));
        server.on("GET", "roulette/v1/markets", req -> Reply.ok(marketList()));
        server.on("GET", "roulette/v1/chips", req -> Reply.ok(CHIPS));
        server.on("GET", "roulette/v1/assets", this::assets);
        server.on("POST", "roulette/v1/bet", this::bet);
        server.on("GET", "roulette/v1/bet/history", this::history);
        server.on("GET", "roulette/v1/bet/detail", this::detail);
    }

    private static Set<Integer> balls(java.util.function.IntPredicate in) {
        Set<Integer> out = new java.util.TreeSet<>();
        for (int n = 0; n < BALLS; n++) if (in.test(n)) out.add(n);
        return out;
    }

    /** Tests: the ball the next spins draw (null draws at random). */
    public void fixBall(Integer ball) {
        fixedBall = ball;
    }

    private List<Object> marketList() {
        List<Object> out = new ArrayList<>();
        for (Market m : markets) out.add(obj("id", m.id, "name", m.name, "selection", m.selection, "odds", String.valueOf(m.odds)));
        return out;
    }

    private Reply history(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        synchronized (server) {
            return Reply.ok(new ArrayList<>(bets.getOrDefault(a.userId, List.of())));
        }
    }

    @SuppressWarnings("unchecked")
    private Reply detail(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        synchronized (server) {
            for (Object o : bets.getOrDefault(a.userId, List.of())) {
                if (((Map<String, Object>) o).get("ticketId").equals(req.param("ticketId"))) return Reply.ok(o);
            }
        }
        return Reply.fail(19000, "No such ticket.");
    }

    private Reply assets(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        return Reply.ok(obj("balance", a.balance));
    }

    /** Takes the stakes from the wallet, draws the ball and pays each market that holds it. */
    private Reply bet(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        JsonObject body = req.jsonObject();
        if (body == null || !body.has("selections") || body.getAsJsonArray("selections").isEmpty())
            return Reply.fail(19000, "Place a stake first.");
        Map<Market, Long> stakes = new HashMap<>();
        long total = 0;
        for (JsonElement e : body.getAsJsonArray("selections")) {
            JsonObject s = e.getAsJsonObject();
            int id = s.get("marketId").getAsInt();
            if (id < 0 || id >= markets.size()) return Reply.fail(19000, "No such market.");
            long units = new BigDecimal(s.get("stake").getAsString()).movePointRight(4).longValueExact();
            if (units <= 0) return Reply.fail(19000, "A stake must be above zero.");
            stakes.merge(markets.get(id), units, Long::sum);
            total += units;
        }
        synchronized (server) {
            if (total > a.balance) return Reply.fail(INSUFFICIENT_BALANCE, "Insufficient balance.");
            a.balance -= total;
            int ball = fixedBall != null ? fixedBall : random.nextInt(BALLS);
            long won = 0;
            for (Map.Entry<Market, Long> s : stakes.entrySet()) {
                if (s.getKey().balls.contains(ball)) won += s.getValue() * s.getKey().odds;
            }
            a.balance += won;
            long betId = nextBet++;
            String amount = BigDecimal.valueOf(won).movePointLeft(4).setScale(2).toPlainString();
            List<Object> info = new ArrayList<>();
            List<Object> detail = new ArrayList<>();
            for (Map.Entry<Market, Long> s : stakes.entrySet()) {
                String stake = BigDecimal.valueOf(s.getValue()).movePointLeft(4).setScale(2).toPlainString();
                info.add(obj("name", s.getKey().name, "selection", s.getKey().selection, "stake", stake,
                        "winning", s.getKey().balls.contains(ball)));
                detail.add(obj("marketId", s.getKey().id, "stake", stake));
            }
            bets.computeIfAbsent(a.userId, k -> new ArrayList<>()).add(0, obj("ticketId", String.valueOf(betId),
                    "stake", BigDecimal.valueOf(total).movePointLeft(4).setScale(2).toPlainString(), "result", String.valueOf(ball),
                    "status", won > 0 ? 1 : 2, "winningAmount", amount, "bonus", "", "placeTime", System.currentTimeMillis(),
                    "betInfo", info, "betInfoDetail", detail));
            return Reply.ok(obj("betId", betId, "result", String.valueOf(ball), "winningStatus", won > 0 ? 1 : 2,
                    "winningAmount", amount));
        }
    }
}
