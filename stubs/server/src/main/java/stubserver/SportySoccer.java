// The backend stand-in for this project: the Sporty Soccer game server (the app's ApiService2, served
// under /soccer/ from the host's root; the app is pointed at it with -Delnetia.soccer.base=<baseUrl()>/soccer).
// A real-money session is bought with one of the stakes (taken from the wallet); each shot's result is
// drawn here (prob/pre-result) and settled on confirm (result/confirm): a goal raises the streak and what
// a cash-out pays (the stake times the streak's multiplier), a miss ends the session with nothing paid.
// A cash-out pays the streak's amount into the wallet. Practice streaks make the leaderboard.
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class SportySoccer {
    /** Stakes in currency units; a streak of n goals pays the stake times MULTIPLIERS[n - 1]. */
    static final double[] STAKES = {100, 200, 500, 1000};
    static final double[] MULTIPLIERS = {1.5, 2.5, 4, 7, 12};
    /** The chance that a shot scores. */
    static final double SCORE_CHANCE = 0.6;

    static final class Session {
        final String id;
        final String userId;
        final double stake;
        int streak;
        Boolean drawn;
        boolean over;

        Session(String id, String userId, double stake) {
            this.id = id;
            this.userId = userId;
            this.stake = stake;
        }

        double amount() {
            return streak == 0 ? 0 : stake * MULTIPLIERS[Math.min(streak, MULTIPLIERS.length) - 1];
        }
    }

    private final StubServer server;
    private final Games games;
    /** Draws the shots' results. */
    public final Random random = new Random();
    private long nextSession = 7001;
    private final Map<String, Session> open = new HashMap<>();
    private final Map<String, Integer> bestPractice = new LinkedHashMap<>();

    SportySoccer(StubServer server, Games games) {
        this.server = server;
        this.games = games;
        server.on("GET", "soccer/player/balance", this::balance);
        server.on("GET", "soccer/betamount/choices", this::choices);
        server.on("POST", "soccer/session/generate", this::generate);
        server.on("GET", "soccer/session/check", this::check);
        server.on("GET", "soccer/prob/pre-result", this::preResult);
        server.on("POST", "soccer/result/confirm", this::confirm);
        server.on("POST", "soccer/cashout/request/session", this::cashout);
        server.on("GET", "soccer/practice/leaderboard", this::leaderboard);
        server.on("POST", "soccer/practice/leaderboard", this::postScore);
    }

    private static Reply error(int status, String message) {
        return new Reply(status, obj("errorCode", status, "message", message, "title", ""));
    }

    private static String money(long units) {
        return String.format(java.util.Locale.US, "%.2f", units / 10000.0);
    }

    private Reply balance(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return error(401, "Please log in.");
        return Reply.raw(obj("balance", money(a.balance)));
    }

    private Reply choices(Req req) {
        List<Object> stakes = new ArrayList<>();
        for (int i = 0; i < STAKES.length; i++) {
            List<Double> payouts = new ArrayList<>();
            for (double m : MULTIPLIERS) payouts.add(STAKES[i] * m);
            stakes.add(obj("id", "s" + (i + 1), "payouts", payouts, "amount", STAKES[i]));
        }
        return Reply.raw(obj("currency", "NGN", "stakes", stakes, "streak", MULTIPLIERS.length));
    }

    /** Takes the chosen stake from the wallet and opens the player's session. */
    private Reply generate(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return error(401, "Please log in.");
        if (open.containsKey(a.userId)) return error(409, "Finish your open game first.");
        String stakeId = Configs.str(req.jsonObject(), "stakeId");
        int i = stakeId == null || !stakeId.startsWith("s") ? -1 : Integer.parseInt(stakeId.substring(1)) - 1;
        if (i < 0 || i >= STAKES.length) return error(400, "No such stake.");
        long units = Math.round(STAKES[i] * 10000);
        if (a.balance < units) return error(400, "Insufficient balance.");
        a.balance -= units;
        Session s = new Session(String.valueOf(nextSession++), a.userId, STAKES[i]);
        open.put(a.userId, s);
        return Reply.raw(obj("sessionId", s.id));
    }

    private Reply check(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return error(401, "Please log in.");
        Session s = open.get(a.userId);
        return Reply.raw(obj("ongoing", s != null, "sessionId", s == null ? "" : s.id, "userId", a.userId));
    }

    private Session session(Req req, Accounts.Account a) {
        Session s = open.get(a.userId);
        return s != null && s.id.equals(req.param("sessionId")) ? s : null;
    }

    /** Draws the next shot's result once; asking again before it is confirmed gives the same. */
    private Reply preResult(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return error(401, "Please log in.");
        Session s = session(req, a);
        if (s == null) return error(404, "No such game.");
        if (s.drawn == null) s.drawn = random.nextDouble() < SCORE_CHANCE;
        return Reply.raw(obj("win", s.drawn));
    }

    /** Settles the drawn shot (the client's claim is not trusted): a goal raises the streak, a miss ends the game. */
    private Reply confirm(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return error(401, "Please log in.");
        Session s = session(req, a);
        if (s == null || s.drawn == null) return error(404, "No shot to confirm.");
        if (s.drawn) {
            s.streak++;
        } else {
            s.over = true;
            open.remove(a.userId);
        }
        s.drawn = null;
        return Reply.raw(obj("sessionId", s.id, "gameOver", s.over, "streak", s.streak, "amount", s.over ? 0 : s.amount()));
    }

    /** Pays the streak's amount into the wallet and closes the session. */
    private Reply cashout(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return error(401, "Please log in.");
        Session s = session(req, a);
        if (s == null) return error(404, "No such game.");
        if (s.streak == 0) return error(400, "Score a goal before cashing out.");
        double amount = s.amount();
        a.balance += Math.round(amount * 10000);
        s.over = true;
        open.remove(a.userId);
        return Reply.raw(obj("sessionId", s.id, "gameOver", true, "streak", s.streak, "amount", amount));
    }

    private Map<String, Object> row(int rank, String userId, int score) {
        Accounts.Account a = server.accounts.findById(userId);
        return obj("rank", rank, "score", score, "userId", userId, "userName", a == null ? userId : a.username,
                "country", a == null ? "" : a.country);
    }

    private Reply leaderboard(Req req) {
        Accounts.Account a = games.user(req);
        int size = req.param("size") == null ? 10 : Integer.parseInt(req.param("size"));
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(bestPractice.entrySet());
        sorted.sort((x, y) -> y.getValue() - x.getValue());
        List<Object> top = new ArrayList<>();
        Object me = null;
        for (int i = 0; i < sorted.size(); i++) {
            Map<String, Object> r = row(i + 1, sorted.get(i).getKey(), sorted.get(i).getValue());
            if (i < size) top.add(r);
            if (a != null && a.userId.equals(sorted.get(i).getKey())) me = r;
        }
        return Reply.raw(obj("topRecords", top, "currentUser", me));
    }

    /** Keeps the player's best practice streak. */
    private Reply postScore(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return error(401, "Please log in.");
        JsonObject body = req.jsonObject();
        int streak = body.has("streak") ? body.get("streak").getAsInt() : 0;
        bestPractice.merge(a.userId, streak, Math::max);
        return new Reply(200, obj());
    }
}
