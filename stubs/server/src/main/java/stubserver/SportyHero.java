// The backend stand-in for Sporty Hero, the games' crash game (sporty-hero/v1|v2/... under the main
// API, and its STOMP game socket on a second loopback port at /games/sporty-hero/v1/game). Rounds
// follow each other: a round takes bets while it waits (WAIT_MS), then runs; each round draws its
// crash point when it starts, and its multiplier rises from 1.00 as e^(GROWTH x seconds run) until it
// reaches the crash point, shown a while (END_WAIT_MS) before the next round waits. Bets are paid
// from the account's balance, less a free-bet gift of the account's (Games.gifts, served at
// sporty-hero/v1/promotion/gifts), which is then used up; a cash-out before the
// crash, at a multiplier not above the one reached, pays stake x multiplier into the balance; bets
// still open at the crash are lost. The socket pushes the multiplier to /topic/{country}/multiplier
// and a player's own bet news (a cash-out) to /topic/{country}/room1_info on that player's
// connection. Provably fair: each round has a server seed, its SHA-256 shown before the round ends and
// the seed after; at the start its first bets' client seeds join it (SHA-512 of seed + client seeds),
// and the crash point comes from that hash's first 13 hex digits, so the app can check it
// (sporty-hero/v1/round/{roundId}/seeds). Each bet placed or cashed out sends the round's bets to
// /topic/{country}/{currency}/round_bet; the top wins list the cashed-out bets of the last day, month
// or year by payout or by multiplier (sporty-hero/v1/bet/top-wins, one by one at .../{id}/details).
// A player's bet history lists the player's settled bets (cashed out, or their round crashed), newest
// first (sporty-hero/v1/bet/history; the archive holds none).
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class SportyHero {
    static final long WAIT_MS = 2000, END_WAIT_MS = 1000;
    static final double GROWTH = 0.25;
    static final double MIN_STAKE = 10, MAX_STAKE = 100_000, STEP = 10, MAX_PAYOUT = 10_000_000;

    /** A bet: whose, on which round and panel, its stake, its auto cash-out multiplier; payout and multiplier once cashed out. */
    static final class Bet {
        final int id;
        final Accounts.Account user;
        final int roundId;
        final int betIndex;
        final double stake;
        /** The part of the stake a free-bet gift paid. */
        double gift;
        final long placedAt = System.currentTimeMillis();
        Double autoAt;
        String cashoutAt;
        double payout;
        long cashedAt;

        Bet(int id, Accounts.Account user, int roundId, int betIndex, double stake) {
            this.id = id;
            this.user = user;
            this.roundId = roundId;
            this.betIndex = betIndex;
            this.stake = stake;
        }
    }

    private final StubServer server;
    final Socket socket = new Socket();
    private final Random random = new Random(17);
    private final Map<Integer, Bet> bets = new LinkedHashMap<>();
    private final List<Object> history = new ArrayList<>();
    /** Each ended round's crash point as shown. */
    private final Map<Integer, String> crashed = new HashMap<>();
    private int nextBetId = 1;
    /** The round that runs now (0 before the first), and the one taking bets. */
    private int ongoingId = 0;
    private int waitingId = 1;
    private long waitingSince = System.currentTimeMillis();
    private long startedAt;
    private double crashPoint;
    private Double fixedCrashPoint;
    /** While set (by a test), the game's bet settings are refused. */
    private volatile boolean detailsRefused;
    private ScheduledExecutorService ticker;
    /** Each round's server seed, its client seeds (name, seed) and its combined hash, once started. */
    private final Map<Integer, String> serverSeeds = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> clientSeeds = new HashMap<>();
    private final Map<Integer, String> combinedSeeds = new HashMap<>();

    SportyHero(StubServer server) {
        this.server = server;
        server.on("GET", "sporty-hero/v1/user/wallet_info", this::wallet);
        server.on("GET", "sporty-hero/v2/game/details", this::details);
        server.on("GET", "sporty-hero/v1/round", this::round);
        server.on("GET", "sporty-hero/v1/round/previous-multipliers", this::previous);
        server.on("POST", "sporty-hero/v1/bet", this::placeBet);
        server.on("GET", "sporty-hero/v1/round/{roundId}/seeds", this::seeds);
        server.on("GET", "sporty-hero/v1/bet/top-wins", this::topWins);
        server.on("GET", "sporty-hero/v1/bet/top-wins/{id}/details", this::topWinDetail);
        server.on("GET", "sporty-hero/v1/bet/history", this::betHistory);
        server.on("GET", "sporty-hero/v1//bet/history/archived", req -> Reply.ok(new ArrayList<>()));
        server.on("GET", "sporty-hero/v1/promotion/gifts", server.games::gifts);
    }

    /** Fixes the crash point of the rounds that start from now on (null: each round draws its own again). */
    public synchronized void fixCrashPoint(Double at) {
        fixedCrashPoint = at;
    }

    /** Refuses the game's bet settings (game/details) from now on, or answers them again. */
    public void refuseDetails(boolean refused) {
        detailsRefused = refused;
    }

    void start() {
        socket.startAndWait();
        ticker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stub-sporty-hero");
            t.setDaemon(true);
            return t;
        });
        ticker.scheduleAtFixedRate(this::tick, 100, 100, TimeUnit.MILLISECONDS);
    }

    void stop() {
        if (ticker != null) ticker.shutdownNow();
        try {
            socket.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static String coefficient(double m) {
        return BigDecimal.valueOf(m).setScale(2, RoundingMode.DOWN).toPlainString();
    }

    /** The running round's multiplier now. */
    private double multiplier(long now) {
        return Math.exp(GROWTH * (now - startedAt) / 1000.0);
    }

    /** Starts the waiting round once it has waited, and ends the running one at its crash point. */
    synchronized void tick() {
        long now = System.currentTimeMillis();
        if (ongoingId == 0) {
            // A crashed round shows its crash point a while (ROUND_END_WAIT) before the next round takes bets.
            if (now < waitingSince) {
                socket.publish("multiplier", null, obj("roundId", waitingId - 1, "currentMultiplier", coefficient(crashPoint), "hasEnded", true,
                        "millisLeft", 0, "totalMillis", 0, "messageType", "ROUND_END_WAIT", "timeStamp", now));
                return;
            }
            if (now - waitingSince < WAIT_MS) {
                socket.publish("multiplier", null, obj("roundId", waitingId, "currentMultiplier", "1.00", "hasEnded", false,
                        "millisLeft", (int) (WAIT_MS - (now - waitingSince)), "totalMillis", (int) WAIT_MS,
                        "messageType", "ROUND_WAITING", "timeStamp", now));
                return;
            }
            ongoingId = waitingId;
            waitingId = ongoingId + 1;
            startedAt = now;
            // A crash point of 1 / (1 - u) for u uniform in [0, 0.95) (u from the combined hash): about half the rounds pass 2x.
            double u = (double) Long.parseLong(combine(ongoingId).substring(0, 13), 16) / (1L << 52);
            crashPoint = fixedCrashPoint != null ? fixedCrashPoint : 1.0 / (1.0 - u * 0.95);
        }
        double m = multiplier(now);
        boolean ended = m >= crashPoint;
        // Bets with an auto cash-out below the crash point are cashed out at it once the multiplier reaches it.
        for (Bet b : bets.values()) {
            if (b.roundId == ongoingId && b.cashoutAt == null && b.autoAt != null && b.autoAt <= m && b.autoAt < crashPoint) {
                socket.publish("room1_info", b.user, settle(b, b.autoAt));
            }
        }
        String shown = coefficient(ended ? crashPoint : m);
        socket.publish("multiplier", null, obj("roundId", ongoingId, "currentMultiplier", shown, "hasEnded", ended,
                "millisLeft", 0, "totalMillis", 0, "messageType", ended ? "ROUND_END_WAIT" : "ROUND_ONGOING", "timeStamp", now));
        if (ended) {
            history.add(0, obj("id", ongoingId, "houseCoefficient", crashPoint, "houseCoefficientStr", coefficient(crashPoint)));
            crashed.put(ongoingId, coefficient(crashPoint));
            ongoingId = 0;
            waitingSince = now + END_WAIT_MS;
        }
    }

    private static String hash(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance(algorithm).digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String serverSeed(int roundId) {
        return serverSeeds.computeIfAbsent(roundId, id -> Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
    }

    /** Joins the round's first three bets' client seeds to its server seed; the combined SHA-512. */
    private String combine(int roundId) {
        List<Map<String, Object>> clients = new ArrayList<>();
        StringBuilder text = new StringBuilder(serverSeed(roundId));
        for (Bet b : bets.values()) {
            if (b.roundId != roundId || clients.size() == 3) continue;
            String seed = hash("SHA-256", b.user.userId + ":" + b.id).substring(0, 20);
            clients.add(obj("name", b.user.username, "clientSeed", seed));
            text.append(seed);
        }
        clientSeeds.put(roundId, clients);
        String combined = hash("SHA-512", text.toString());
        combinedSeeds.put(roundId, combined);
        return combined;
    }

    /** A round's seeds: the server seed's hash while it may still run, the seed itself once it has ended. */
    private synchronized Reply seeds(Req req) {
        int roundId;
        try {
            roundId = Integer.parseInt(req.vars.get("roundId"));
        } catch (NumberFormatException e) {
            return Reply.fail(19105, "No such round.");
        }
        if (roundId < 1 || roundId > waitingId) return Reply.fail(19105, "No such round.");
        String seed = serverSeed(roundId);
        boolean ended = roundId < waitingId && roundId != ongoingId;
        String combined = ended ? combinedSeeds.get(roundId) : null;
        Object crash = null;
        for (Object h : history) {
            Map<?, ?> m = (Map<?, ?>) h;
            if (m.get("id").equals(roundId)) crash = m.get("houseCoefficientStr");
        }
        String hex = combined == null ? null : combined.substring(0, 13);
        return Reply.ok(obj("roundId", roundId, "serverSeed", ended ? seed : null, "serverSeedHash", hash("SHA-256", seed),
                "clientSeeds", clientSeeds.getOrDefault(roundId, List.of()), "combinedSeed", combined, "hex", hex,
                "decimal", hex == null ? null : String.valueOf(Long.parseLong(hex, 16)), "coefficient", crash));
    }

    private Reply wallet(Req req) {
        Accounts.Account user = server.games.user(req);
        if (user == null) return Reply.status(403, "not logged in");
        return Reply.ok(obj("balance", user.balance / 10000.0, "currency", "NGN"));
    }

    private static Map<String, Object> detail(int betIndex) {
        return obj("defaultAmount", 100.0, "maxPayoutAmount", MAX_PAYOUT, "stepAmount", STEP, "currency", "NGN",
                "defaultChips", List.of(50.0, 100.0, 500.0, 1000.0), "minAmount", MIN_STAKE, "maxAmount", MAX_STAKE,
                "betIndex", betIndex, "betCategoryType", 1, "chatRoomId", null);
    }

    private Reply details(Req req) {
        if (detailsRefused) return Reply.fail(19000, "The game's settings are not available.");
        return Reply.ok(List.of(detail(0), detail(1)));
    }

    private synchronized Reply round(Req req) {
        return Reply.ok(obj("ongoingRound", obj("id", ongoingId), "waitingRound", obj("id", waitingId)));
    }

    private synchronized Reply previous(Req req) {
        return Reply.ok(obj("limit", 20, "coefficients", history.subList(0, Math.min(20, history.size()))));
    }

    /** A bet on the waiting round, within the stake limits and the balance; one open bet per panel and round. */
    private synchronized Reply placeBet(Req req) {
        Accounts.Account user = server.games.user(req);
        if (user == null) return Reply.status(403, "not logged in");
        JsonObject body = JsonParser.parseString(req.body).getAsJsonObject();
        int roundId = body.get("roundId").getAsInt();
        int betIndex = body.get("betIndex").getAsInt();
        double stake = Double.parseDouble(body.get("betAmount").getAsString());
        if (roundId != waitingId) return Reply.fail(19101, "Bets for this round are closed.");
        if (stake < MIN_STAKE || stake > MAX_STAKE) return Reply.fail(19102, "The stake is out of the limits.");
        for (Bet b : bets.values()) {
            if (b.user == user && b.roundId == roundId && b.betIndex == betIndex) return Reply.fail(19103, "This panel already has a bet on the round.");
        }
        // A free-bet gift of the player's pays what it is asked for, up to its value and the stake; it is then used up.
        SlipPromos.Gift g = server.games.gift(user, Configs.str(body, "giftId"));
        double asked = body.has("giftAmount") && !body.get("giftAmount").isJsonNull() ? body.get("giftAmount").getAsDouble() : 0;
        double gift = g == null ? 0 : Math.min(Math.min(asked, g.value / 10000.0), stake);
        long units = Math.round((stake - gift) * 10000);
        if (user.balance < units) return Reply.fail(19104, "Insufficient balance.");
        if (g != null) g.used = true;
        user.balance -= units;
        Bet bet = new Bet(nextBetId++, user, roundId, betIndex, stake);
        bet.gift = gift;
        if (body.has("autoCashoutAt") && !body.get("autoCashoutAt").isJsonNull()) bet.autoAt = body.get("autoCashoutAt").getAsDouble();
        bets.put(bet.id, bet);
        publishRoundBets(roundId);
        return Reply.ok(obj("betId", bet.id, "roundId", roundId, "betIndex", betIndex));
    }

    /**
     * A cash-out sent on the socket: the player's open bet of the running round, at the multiplier
     * the player saw if the round has reached it and not crashed; pays stake x multiplier.
     */
    private synchronized Map<String, Object> cashout(Accounts.Account user, String body) {
        JsonObject req = JsonParser.parseString(body).getAsJsonObject();
        Bet bet = bets.get(req.get("betId").getAsInt());
        if (user == null || bet == null || bet.user != user || bet.cashoutAt != null || bet.roundId != ongoingId) return null;
        double at = Double.parseDouble(req.get("coefficient").getAsString());
        double reached = Math.min(multiplier(System.currentTimeMillis()), crashPoint);
        if (at < 1.0 || at > reached || reached >= crashPoint) return null;
        return settle(bet, at);
    }

    /** Pays the bet stake x multiplier into its player's balance; the cash-out news for the player. */
    private Map<String, Object> settle(Bet bet, double at) {
        Accounts.Account user = bet.user;
        bet.cashoutAt = coefficient(at);
        bet.payout = Math.min(MAX_PAYOUT, new BigDecimal(bet.stake).multiply(new BigDecimal(bet.cashoutAt)).setScale(2, RoundingMode.DOWN).doubleValue());
        user.balance += Math.round(bet.payout * 10000);
        bet.cashedAt = System.currentTimeMillis();
        publishRoundBets(bet.roundId);
        return obj("messageType", "CASHOUT", "balance", user.balance / 10000.0, "bet", obj("betId", bet.id, "roundId", bet.roundId,
                "betIndex", bet.betIndex, "stakeAmount", bet.stake, "payoutAmount", bet.payout,
                "cashoutCoefficientStr", bet.cashoutAt, "giftAmount", bet.gift));
    }

    /** A page (offset, limit) of the player's settled bets, newest first, as the bet history lists them. */
    private synchronized Reply betHistory(Req req) {
        Accounts.Account user = server.games.user(req);
        if (user == null) return Reply.status(403, "not logged in");
        List<Object> rows = new ArrayList<>();
        for (Bet b : bets.values()) {
            String house = crashed.get(b.roundId);
            if (b.user != user || (house == null && b.cashoutAt == null)) continue;
            rows.add(0, obj("id", b.id, "ticketId", "SH" + b.id, "userId", user.userId, "roundId", String.valueOf(b.roundId), "roomId", "",
                    "createdAt", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new java.util.Date(b.placedAt)),
                    "stakeAmount", b.stake, "payoutAmount", b.payout, "actualDebitedAmount", b.stake - b.gift, "actualCreditedAmount", b.payout,
                    "cashoutCoefficient", b.cashoutAt == null ? 0.0 : Double.parseDouble(b.cashoutAt),
                    "cashoutCoefficientStr", b.cashoutAt == null ? "" : b.cashoutAt, "houseCoefficient", house == null ? 0.0 : Double.parseDouble(house),
                    "houseCoefficientStr", house == null ? "" : house, "currency", "NGN", "betIndex", String.valueOf(b.betIndex),
                    "giftAmount", b.gift, "isExpanded", false));
        }
        int offset = req.param("offset") == null ? 0 : Integer.parseInt(req.param("offset"));
        int limit = req.param("limit") == null ? rows.size() : Integer.parseInt(req.param("limit"));
        return Reply.ok(new ArrayList<>(rows.subList(Math.min(offset, rows.size()), Math.min(rows.size(), offset + limit))));
    }

    /** A bet as the round's bet list shows it. */
    private static Map<String, Object> roundBet(Bet b) {
        return obj("betId", b.id, "userId", b.user.userId, "nickName", b.user.username, "stakeAmount", b.stake,
                "payoutAmount", b.payout, "cashoutCoefficient", b.cashoutAt == null ? 0.0 : Double.parseDouble(b.cashoutAt),
                "cashoutCoefficientStr", b.cashoutAt == null ? "" : b.cashoutAt);
    }

    /** Sends the round's bets (cashed out first, then by stake) to the round_bet topic. */
    private void publishRoundBets(int roundId) {
        List<Bet> round = new ArrayList<>();
        for (Bet b : bets.values()) if (b.roundId == roundId) round.add(b);
        round.sort((a, b) -> a.cashoutAt == null ? (b.cashoutAt == null ? Double.compare(b.stake, a.stake) : 1) : (b.cashoutAt == null ? -1 : Double.compare(b.payout, a.payout)));
        List<Object> rows = new ArrayList<>();
        for (Bet b : round) rows.add(roundBet(b));
        socket.publish("round_bet", null, obj("roundId", roundId, "totalBetCount", round.size(), "topBets", rows,
                "messageType", "ROUND_BET", "timeStamp", System.currentTimeMillis()));
    }

    private static Map<String, Object> topWin(Bet b, String timeRange) {
        return obj("betId", String.valueOf(b.id), "roundId", String.valueOf(b.roundId), "nickName", b.user.username, "avatarUrl", null,
                "currency", "NGN", "stakeAmount", String.valueOf(b.stake), "payoutAmount", String.valueOf(b.payout),
                "cashoutCoefficient", b.cashoutAt, "countryCode", b.user.country, "timeRange", timeRange,
                "updateTime", String.valueOf(b.cashedAt));
    }

    /**
     * The cashed-out bets of the last day, month or year (timeRange), the biggest first by payout or, when
     * sortBy names the coefficient, by multiplier; limit rows from offset.
     */
    private synchronized Reply topWins(Req req) {
        String range = req.param("timeRange") == null ? "" : req.param("timeRange").toLowerCase();
        long span = range.startsWith("year") ? 365L : range.startsWith("month") ? 30L : 1L;
        long since = System.currentTimeMillis() - span * 24 * 3600 * 1000;
        boolean byCoefficient = req.param("sortBy") != null && req.param("sortBy").toLowerCase().contains("coefficient");
        List<Bet> wins = new ArrayList<>();
        for (Bet b : bets.values()) if (b.cashoutAt != null && b.cashedAt >= since) wins.add(b);
        wins.sort((a, b) -> byCoefficient ? Double.compare(Double.parseDouble(b.cashoutAt), Double.parseDouble(a.cashoutAt)) : Double.compare(b.payout, a.payout));
        int offset = Math.max(0, parseInt(req.param("offset"), 0));
        int limit = parseInt(req.param("limit"), 50);
        List<Object> rows = new ArrayList<>();
        for (int i = offset; i < wins.size() && rows.size() < limit; i++) rows.add(topWin(wins.get(i), req.param("timeRange")));
        return Reply.ok(rows);
    }

    private synchronized Reply topWinDetail(Req req) {
        Bet b = bets.get(parseInt(req.vars.get("id"), -1));
        if (b == null || b.cashoutAt == null) return Reply.fail(19106, "No such win.");
        return Reply.ok(topWin(b, null));
    }

    private static int parseInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The game socket: STOMP 1.2 frames over a websocket; each connection keeps its player and its subscriptions. */
    final class Socket extends WebSocketServer {
        private final CountDownLatch started = new CountDownLatch(1);

        /** A connection's player and its subscriptions (destination -> subscription id). */
        final class Conn {
            Accounts.Account user;
            final Map<String, String> subscriptions = new ConcurrentHashMap<>();
        }

        Socket() {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            setReuseAddr(true);
        }

        void startAndWait() {
            start();
            try {
                started.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        /** Sends the body to every connection subscribed to /topic/{country}/{topic} (of the given player only, when set). */
        void publish(String topic, Accounts.Account only, Object body) {
            String json = StubServer.GSON.toJson(body);
            for (WebSocket ws : getConnections()) {
                Conn c = ws.getAttachment();
                if (c == null || !ws.isOpen() || (only != null && c.user != only)) continue;
                c.subscriptions.forEach((destination, id) -> {
                    if (!destination.endsWith("/" + topic)) return;
                    try {
                        ws.send("MESSAGE\ndestination:" + destination + "\nsubscription:" + id
                                + "\nmessage-id:" + System.nanoTime() + "\ncontent-type:application/json\n\n" + json + "\u0000");
                    } catch (WebsocketNotConnectedException e) {
                        // closed since the check above: this connection misses the frame, the others still get it
                    }
                });
            }
        }

        @Override
        public void onOpen(WebSocket ws, ClientHandshake handshake) {
            Conn c = new Conn();
            c.user = server.accounts.byAccessToken(handshake.getFieldValue("sf-access-token"));
            ws.setAttachment(c);
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            Conn c = ws.getAttachment();
            String frame = text.replace("\u0000", "");
            if (frame.isBlank() || c == null) return; // heart-beat
            int bodyAt = frame.indexOf("\n\n");
            String[] head = (bodyAt < 0 ? frame : frame.substring(0, bodyAt)).split("\n");
            String body = bodyAt < 0 ? "" : frame.substring(bodyAt + 2);
            Map<String, String> headers = new HashMap<>();
            for (int i = 1; i < head.length; i++) {
                int colon = head[i].indexOf(':');
                if (colon > 0) headers.put(head[i].substring(0, colon), head[i].substring(colon + 1));
            }
            switch (head[0].trim()) {
                case "CONNECT":
                case "STOMP":
                    if (headers.containsKey("sf-access-token")) c.user = server.accounts.byAccessToken(headers.get("sf-access-token"));
                    ws.send("CONNECTED\nversion:1.2\nheart-beat:0,0\n\n\u0000");
                    break;
                case "SUBSCRIBE":
                    c.subscriptions.put(headers.get("destination"), headers.get("id"));
                    break;
                case "UNSUBSCRIBE":
                    c.subscriptions.values().remove(headers.get("id"));
                    break;
                case "SEND":
                    if ("/app/cashout".equals(headers.get("destination"))) {
                        Map<String, Object> news = cashout(c.user, body);
                        if (news != null) publish("room1_info", c.user, news);
                    }
                    break;
                case "DISCONNECT":
                    ws.close();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClose(WebSocket ws, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket ws, Exception e) {
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }
}
