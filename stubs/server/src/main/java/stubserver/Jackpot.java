// The backend stand-in for this project: the jackpot (JackpotService jackpot/banner, jackpot/period,
// jackpot/periodNumbers, jackpot/previous). It keeps rounds (periods) of games; the open round takes
// picks until its end time, a settled round has each game's score (or void) and the tickets placed on
// it. A settled round's result per game and its winnings are computed from that state: the tickets
// with all, all but one and all but two correct picks (a void game counts for every ticket) share
// 70%, 20% and 10% of the round's pool. Each user's tickets (OrderService orders/order/v2/jackpotlist) are
// running while their round is open, then won (the prize of their level) or lost. A ticket's details
// (jackpot/bet) give its round's games and winnings and its own win; a settled ticket may be deleted
// (jackpot/bet/delete), a running one not.
package stubserver;

import static stubserver.StubServer.obj;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class Jackpot {
    static final int ROUND_NOT_FOUND = 19100;
    private static final long DAY = 24 * 3600_000L;
    private static final int[] SHARES = {70, 20, 10};

    static final class Game {
        final String home, away;
        final long kickOff;
        final String[] odds;
        /** Scores once played ("home:away"), "void", or null. */
        String score;

        Game(String home, String away, long kickOff, String... odds) {
            this.home = home;
            this.away = away;
            this.kickOff = kickOff;
            this.odds = odds;
        }

        /** 0 none yet, 1 home, 2 draw, 3 away, 4 void. */
        int result() {
            if (score == null) return 0;
            if (score.equals("void")) return 4;
            String[] s = score.split(":");
            int h = Integer.parseInt(s[0]), a = Integer.parseInt(s[1]);
            return h > a ? 1 : h == a ? 2 : 3;
        }
    }

    static final class Round {
        final String number;
        final BigDecimal pool;
        final long endTime;
        final List<Game> games = new ArrayList<>();
        /** Each ticket's picks, one of 1, 2, 3 per game. */
        final List<int[]> tickets = new ArrayList<>();

        Round(String number, String pool, long endTime) {
            this.number = number;
            this.pool = new BigDecimal(pool);
            this.endTime = endTime;
        }

        boolean settled() {
            return games.stream().allMatch(g -> g.score != null);
        }
    }

    private final StubServer server;
    private final Map<String, Round> rounds = new LinkedHashMap<>();
    /** Each user's tickets, oldest first: orderId, round, stake, picks, createTime. */
    private final Map<String, List<Map<String, Object>>> tickets = new LinkedHashMap<>();

    Jackpot(StubServer server) {
        this.server = server;
        long now = System.currentTimeMillis();
        Round r1 = round("2026118", "5000000.00", now - 14 * DAY);
        game(r1, "Arsenal", "Chelsea", "2:1");
        game(r1, "Real Madrid", "Sevilla", "1:1");
        game(r1, "Inter", "Napoli", "0:2");
        game(r1, "Ajax", "PSV", "3:0");
        r1.tickets.add(new int[]{1, 2, 3, 1});
        r1.tickets.add(new int[]{1, 2, 3, 2});
        r1.tickets.add(new int[]{1, 1, 3, 2});
        Round r2 = round("2026119", "6000000.00", now - 7 * DAY);
        game(r2, "Liverpool", "Everton", "1:0");
        game(r2, "Barcelona", "Valencia", "void");
        game(r2, "Juventus", "Roma", "2:2");
        game(r2, "Porto", "Benfica", "0:1");
        r2.tickets.add(new int[]{1, 1, 2, 3});
        r2.tickets.add(new int[]{1, 3, 1, 3});
        Round open = round("2026120", "7000000.00", now + 2 * DAY);
        open.games.add(new Game("Manchester United", "Tottenham", now + 3 * DAY, "2.10", "3.30", "3.40"));
        open.games.add(new Game("Atletico Madrid", "Villarreal", now + 3 * DAY, "1.85", "3.50", "4.20"));
        open.games.add(new Game("Milan", "Lazio", now + 3 * DAY, "2.25", "3.20", "3.10"));
        open.games.add(new Game("Feyenoord", "AZ", now + 3 * DAY, "1.70", "3.90", "4.60"));
        server.on("GET", "jackpot/banner", this::banner);
        server.on("GET", "jackpot/period", this::period);
        server.on("GET", "jackpot/periodNumbers", this::periodNumbers);
        server.on("GET", "jackpot/previous", this::previous);
        server.on("GET", "orders/order/v2/jackpotlist", this::ticketPage);
        server.on("GET", "jackpot/bet", this::bet);
        server.on("POST", "jackpot/bet/delete", this::delete);
    }

    /** For tests: a ticket of the user on the round with one pick (1, 2 or 3) per game; its order id. */
    public String ticket(String userId, String period, String stake, int... picks) {
        synchronized (server) {
            Round r = rounds.get(period);
            r.tickets.add(picks);
            List<Map<String, Object>> mine = tickets.computeIfAbsent(userId, k -> new ArrayList<>());
            String orderId = "JP" + userId + "-" + (mine.size() + 1);
            mine.add(obj("orderId", orderId, "round", period, "stake", stake, "picks", picks,
                    "createTime", System.currentTimeMillis()));
            return orderId;
        }
    }

    /** isSettled 1 the settled tickets, 0 the running ones, else all; newest first, pageSize after lastId. */
    private Reply ticketPage(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        synchronized (server) {
            int settled = Integer.parseInt(req.param("isSettled"));
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> t : tickets.getOrDefault(user.userId, List.of())) {
                boolean done = rounds.get((String) t.get("round")).settled();
                if (settled == 1 && !done || settled == 0 && done) continue;
                all.add(0, t);
            }
            int from = 0;
            String lastId = req.param("lastId");
            for (int i = 0; lastId != null && i < all.size(); i++) {
                if (lastId.equals(all.get(i).get("orderId"))) from = i + 1;
            }
            String size = req.param("pageSize");
            int to = Math.min(all.size(), from + (size == null ? 10 : Integer.parseInt(size)));
            List<Object> orders = new ArrayList<>();
            for (Map<String, Object> t : all.subList(from, to)) orders.add(order(t, rounds.get((String) t.get("round"))));
            return Reply.ok(obj("totalNum", all.size(), "orders", orders));
        }
    }

    /** The user's ticket of the id, or null. */
    private Map<String, Object> mine(Accounts.Account user, String id) {
        for (Map<String, Object> t : tickets.getOrDefault(user.userId, List.of())) {
            if (t.get("orderId").equals(id)) return t;
        }
        return null;
    }

    /** A ticket's details: status 0 running, 1 won, 2 lost (a settled one may be deleted). */
    private Reply bet(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        synchronized (server) {
            Map<String, Object> t = mine(user, req.param("id"));
            if (t == null) return Reply.fail(ROUND_NOT_FOUND, "This ticket was not found.");
            Round r = rounds.get((String) t.get("round"));
            Map<String, Object> order = order(t, r);
            int won = (int) order.get("winningStatus");
            List<Object> mine = new ArrayList<>();
            if (won == 20) {
                int[] picks = (int[]) t.get("picks");
                int correct = 0;
                for (int i = 0; i < r.games.size(); i++) {
                    int result = r.games.get(i).result();
                    if (result == 4 || result == picks[i]) correct++;
                }
                mine.add(obj("correct", correct, "winners", 1, "prize", order.get("totalWinnings")));
            }
            Map<String, Object> round = json(r);
            return Reply.ok(obj("id", t.get("orderId"), "status", won == 20 ? 1 : won == 30 ? 2 : 0, "betType", 0,
                    "periodNumber", r.number, "maxWinnings", r.pool.setScale(2).toPlainString(),
                    "elements", round.get("elements"), "orderWinnings", mine,
                    "periodWinnings", round.getOrDefault("winnings", List.of())));
        }
    }

    /** Deletes a settled ticket of the user; a running one stays. */
    private Reply delete(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        synchronized (server) {
            Map<String, Object> t = mine(user, req.param("id"));
            if (t == null) return Reply.fail(ROUND_NOT_FOUND, "This ticket was not found.");
            if (!rounds.get((String) t.get("round")).settled()) return Reply.fail(ROUND_NOT_FOUND, "A running ticket cannot be deleted.");
            tickets.get(user.userId).remove(t);
            return Reply.ok(null);
        }
    }

    /** A ticket as a history order: its picks as selections, its state and its return. */
    private static Map<String, Object> order(Map<String, Object> t, Round r) {
        int[] picks = (int[]) t.get("picks");
        List<Object> selections = new ArrayList<>();
        int correct = 0;
        for (int i = 0; i < r.games.size(); i++) {
            Game g = r.games.get(i);
            int result = g.result();
            if (result == 4 || result == picks[i]) correct++;
            selections.add(obj("eventId", r.number + "-" + i, "home", g.home, "away", g.away, "marketDesc", "1X2",
                    "outcomeDesc", new String[]{"1", "X", "2"}[picks[i] - 1], "odds", g.odds[picks[i] - 1]));
        }
        int status = 0;
        String winnings = "0.00";
        if (r.settled()) {
            int level = r.games.size() - correct;
            status = level < SHARES.length ? 20 : 30;
            if (status == 20) winnings = (String) ((Map<?, ?>) winnings(r).get(level)).get("prize");
        }
        return obj("orderId", t.get("orderId"), "shortId", t.get("orderId"), "createTime", t.get("createTime"), "orderType", 2,
                "winningStatus", status, "totalStake", t.get("stake"), "totalWinnings", winnings,
                "selectionSize", picks.length, "selections", selections);
    }

    private Round round(String number, String pool, long endTime) {
        Round r = new Round(number, pool, endTime);
        rounds.put(number, r);
        return r;
    }

    private static void game(Round r, String home, String away, String score) {
        Game g = new Game(home, away, r.endTime + 3600_000L, "2.00", "3.20", "3.60");
        g.score = score;
        r.games.add(g);
    }

    /** The round still taking picks: the newest one not settled. */
    private Round open() {
        Round open = null;
        for (Round r : rounds.values()) if (!r.settled()) open = r;
        return open;
    }

    private Reply banner(Req req) {
        synchronized (server) {
            Round r = open();
            if (r == null) return Reply.fail(ROUND_NOT_FOUND, "There is no open jackpot round.");
            return Reply.ok(obj("periodNumber", r.number, "prize", r.pool.setScale(2).toPlainString(),
                    "serverTime", System.currentTimeMillis(), "endTime", r.endTime));
        }
    }

    private Reply period(Req req) {
        synchronized (server) {
            Round r = open();
            if (r == null) return Reply.fail(ROUND_NOT_FOUND, "There is no open jackpot round.");
            return Reply.ok(json(r));
        }
    }

    /** The settled rounds, newest first. */
    private Reply periodNumbers(Req req) {
        synchronized (server) {
            List<String> out = new ArrayList<>();
            for (Round r : rounds.values()) if (r.settled()) out.add(0, r.number);
            return Reply.ok(out);
        }
    }

    /** The settled round asked for (periodNumber), or the newest settled one without it. */
    private Reply previous(Req req) {
        synchronized (server) {
            String number = req.param("periodNumber");
            Round found = null;
            for (Round r : rounds.values()) {
                if (r.settled() && (number == null || number.isEmpty() || r.number.equals(number))) found = r;
            }
            if (found == null) return Reply.fail(ROUND_NOT_FOUND, "This jackpot round was not found.");
            return Reply.ok(json(found));
        }
    }

    private static Map<String, Object> json(Round r) {
        List<Object> elements = new ArrayList<>();
        boolean hasVoid = false;
        for (int i = 0; i < r.games.size(); i++) {
            Game g = r.games.get(i);
            List<Object> outcomes = new ArrayList<>();
            for (int o = 0; o < g.odds.length; o++) {
                outcomes.add(obj("id", r.number + "-" + i + "-" + (o + 1), "odds", g.odds[o], "status", r.settled() ? 2 : 0));
            }
            String[] s = g.score == null || g.score.equals("void") ? null : g.score.split(":");
            hasVoid |= g.result() == 4;
            elements.add(obj("date", g.kickOff, "home", g.home, "away", g.away, "outcomes", outcomes,
                    "result", g.result(), "homeScore", s == null ? null : s[0], "awayScore", s == null ? null : s[1]));
        }
        Map<String, Object> out = obj("periodNumber", r.number, "status", hasVoid ? 4 : r.settled() ? 3 : 1,
                "elements", elements);
        if (r.settled()) out.put("winnings", winnings(r));
        return out;
    }

    /** Per level (all correct, one wrong, two wrong): the tickets there and each one's share of the pool. */
    private static List<Object> winnings(Round r) {
        int n = r.games.size();
        int[] winners = new int[SHARES.length];
        for (int[] picks : r.tickets) {
            int correct = 0;
            for (int i = 0; i < n; i++) {
                int result = r.games.get(i).result();
                if (result == 4 || result == picks[i]) correct++;
            }
            if (n - correct < SHARES.length) winners[n - correct]++;
        }
        List<Object> out = new ArrayList<>();
        for (int level = 0; level < SHARES.length; level++) {
            BigDecimal share = r.pool.multiply(BigDecimal.valueOf(SHARES[level])).divide(BigDecimal.valueOf(100));
            BigDecimal each = winners[level] == 0 ? BigDecimal.ZERO
                    : share.divide(BigDecimal.valueOf(winners[level]), 2, RoundingMode.DOWN);
            out.add(obj("correct", n - level, "winners", winners[level], "prize", each.setScale(2).toPlainString()));
        }
        return out;
    }
}
