// The backend stand-in for this project: the Spin2Win game's server (spin-to-win/v1/... and v2/game/details
// under the games' base URL). Its table is a wheel of 0-36 (0 green, the usual reds and blacks) with the bets
// on a number and on groups of numbers (sector, dozen, colour, even/odd, low/high, low/high with a colour). A
// bet takes the stakes (less a free-bet gift of the account's, Games.gifts, which is then used up) from the
// wallet, draws the wheel's number, pays each winning bet its
// stake times the bet's multiplier and keeps the settled bets as the account's history (moved to its archive by
// archive()) and the top wins; it notes the round a player leaves (exit_room).
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class Spin2Win {
    static final double MIN = 1, DEFAULT = 10, MAX = 10000;
    static final List<Double> CHIPS = List.of(1.0, 5.0, 10.0, 50.0, 100.0);
    static final List<Integer> REDS = List.of(1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36);
    /** The bets, by id: {category, type, multiplier}; id 1 is the bet on one number. */
    static final String[][] BETS = {
        {"WHEEL_NUMBERS", "1-36", "36"},
        {"SECTOR", "A", "6"}, {"SECTOR", "B", "6"}, {"SECTOR", "C", "6"}, {"SECTOR", "D", "6"}, {"SECTOR", "E", "6"}, {"SECTOR", "F", "6"},
        {"DOZEN", "1-12", "3"}, {"DOZEN", "13-24", "3"}, {"DOZEN", "25-36", "3"},
        {"COLOUR", "RED", "2"}, {"COLOUR", "BLACK", "2"}, {"COLOUR", "GREEN", "36"},
        {"EVEN_ODD", "EVEN", "2"}, {"EVEN_ODD", "ODD", "2"},
        {"HIGH_LOW", "LOW", "2"}, {"HIGH_LOW", "HIGH", "2"},
        {"HIGH_LOW_COLOUR", "LOW_RED", "4"}, {"HIGH_LOW_COLOUR", "LOW_BLACK", "4"}, {"HIGH_LOW_COLOUR", "HIGH_RED", "4"}, {"HIGH_LOW_COLOUR", "HIGH_BLACK", "4"},
    };

    private final StubServer server;
    private final Games games;
    private final Random random = new Random();
    /** The next round's number (tests fix it); null draws one at random. */
    public volatile Integer nextDraw;
    private long round = 1, nextBet = 9001;
    private final List<Integer> draws = new ArrayList<>();
    private final Map<String, List<Object>> history = new HashMap<>();
    /** The settled bets moved out of the recent history by [archive], newest first, by account. */
    private final Map<String, List<Object>> archived = new HashMap<>();
    private final List<Object[]> wins = new ArrayList<>();
    /** The round each account last left (exit_room), by account. */
    public final Map<String, Long> exits = new ConcurrentHashMap<>();

    Spin2Win(StubServer server, Games games) {
        this.server = server;
        this.games = games;
        server.on("POST", "spin-to-win/v1/user/validate", this::validate);
        server.on("GET", "spin-to-win/v1/user/wallet_info", this::wallet);
        server.on("GET", "spin-to-win/v1/game/isAvailable", req -> Reply.ok(obj("isAvailable", true)));
        server.on("GET", "spin-to-win/v1/promotion/gifts", games::gifts);
        server.on("GET", "spin-to-win/v1/round/info", this::roundInfo);
        server.on("GET", "spin-to-win/v2/game/details", this::details);
        server.on("POST", "spin-to-win/v1/bet/place_bet", this::placeBet);
        server.on("GET", "spin-to-win/v1/bet/recent_win", this::recentWins);
        server.on("GET", "spin-to-win/v1/bet/user_history", req -> history(req, false));
        server.on("GET", "spin-to-win/v1/bet/user_history/archived", req -> history(req, true));
        server.on("POST", "spin-to-win/v1/round/exit_room", this::exitRoom);
    }

    static String colour(int n) {
        return n == 0 ? "GREEN" : REDS.contains(n) ? "RED" : "BLACK";
    }

    /** Whether the bet of type [type] (with the number picked, for a bet on one number) wins on [n]. */
    static boolean wins(String type, Integer picked, int n) {
        switch (type) {
            case "1-36": return picked != null && picked == n;
            case "A": case "B": case "C": case "D": case "E": case "F":
                return n > 0 && (n - 1) / 6 == type.charAt(0) - 'A';
            case "1-12": return n >= 1 && n <= 12;
            case "13-24": return n >= 13 && n <= 24;
            case "25-36": return n >= 25;
            case "RED": case "BLACK": case "GREEN": return colour(n).equals(type);
            case "EVEN": return n > 0 && n % 2 == 0;
            case "ODD": return n % 2 == 1;
            case "LOW": return n >= 1 && n <= 18;
            case "HIGH": return n >= 19;
            default: // LOW_RED, HIGH_BLACK, ...
                String[] p = type.split("_");
                return wins(p[0], null, n) && colour(n).equals(p[1]);
        }
    }

    private static double money(Accounts.Account a) {
        return a.balance / 10000.0;
    }

    private Reply validate(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        return Reply.ok(obj("isAllowedToPlay", true, "userId", a.userId, "nickName", null, "avatarUrl", null));
    }

    private Reply wallet(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        return Reply.ok(obj("balance", money(a), "currency", "NGN"));
    }

    /** The round to bet on, the latest numbers drawn (newest first) with their colours, and how often each colour came up in the rounds so far. */
    private Reply roundInfo(Req req) {
        synchronized (server) {
            List<List<String>> stats = new ArrayList<>();
            List<String> numbers = new ArrayList<>(), colours = new ArrayList<>();
            for (int i = draws.size() - 1; i >= 0 && numbers.size() < 12; i--) {
                numbers.add(String.valueOf(draws.get(i)));
                colours.add(colour(draws.get(i)));
            }
            stats.add(List.of(String.join(":", numbers), String.join(":", colours)));
            for (String c : List.of("RED", "BLACK", "GREEN")) {
                stats.add(List.of(c, String.valueOf(draws.stream().filter(n -> colour(n).equals(c)).count())));
            }
            return Reply.ok(obj("roundId", round, "statListByCategory", stats));
        }
    }

    /** The table: the bets and what they pay, the wheel's numbers, the stakes' limits and the chips. */
    private Reply details(Req req) {
        List<Object> bets = new ArrayList<>(), amounts = new ArrayList<>(), numbers = new ArrayList<>();
        for (int i = 0; i < BETS.length; i++) {
            bets.add(obj("id", i + 1, "betCategory", BETS[i][0], "betTitle", BETS[i][1], "betType", BETS[i][1], "payMultiplier", Double.parseDouble(BETS[i][2])));
            amounts.add(obj("betType", BETS[i][1], "minAmount", MIN, "maxAmount", MAX));
        }
        for (int n = 0; n <= 36; n++) {
            numbers.add(obj("id", n, "number", n, "colour", colour(n), "sector", n == 0 ? null : String.valueOf((char) ('A' + (n - 1) / 6)),
                    "dozen", n == 0 ? null : n <= 12 ? "1-12" : n <= 24 ? "13-24" : "25-36", "isActive", true));
        }
        return Reply.ok(obj("maxBetCount", 10, "betChipList", CHIPS, "betTypesAndPayouts", bets, "numberBetDetails", numbers,
                "betAmountList", amounts, "betConfig", obj("defaultAmount", DEFAULT, "minAmount", MIN)));
    }

    /** Takes the stakes (less any gift), draws the number and pays each winning bet its stake times its multiplier. */
    private Reply placeBet(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        JsonObject body = req.jsonObject();
        if (!body.has("bets") || !body.get("bets").isJsonArray() || body.getAsJsonArray("bets").size() == 0) return Reply.fail(4000, "Place a bet.");
        double asked = body.has("giftAmount") && !body.get("giftAmount").isJsonNull() ? body.get("giftAmount").getAsDouble() : 0;
        double stake = 0;
        for (JsonElement e : body.getAsJsonArray("bets")) {
            JsonObject b = e.getAsJsonObject();
            int id = b.get("betTypeId").getAsInt();
            double amount = b.get("betAmount").getAsDouble();
            if (id < 1 || id > BETS.length || amount < MIN || amount > MAX) return Reply.fail(4007, "The bet is out of limits.");
            stake += amount;
        }
        synchronized (server) {
            double gift = games.takeGift(a, Configs.str(body, "giftId"), asked, stake);
            if (gift < 0) return Reply.fail(8009, "Insufficient balance.");
            long debit = Math.round(Math.max(0, stake - gift) * 10000);
            a.balance -= debit;
            Integer fixed = nextDraw;
            int n = fixed != null ? fixed : random.nextInt(37);
            draws.add(n);
            round++;
            List<Object> results = new ArrayList<>(), details = new ArrayList<>();
            double paid = 0;
            for (JsonElement e : body.getAsJsonArray("bets")) {
                JsonObject b = e.getAsJsonObject();
                String[] bet = BETS[b.get("betTypeId").getAsInt() - 1];
                Integer picked = b.has("selectedValue") && !b.get("selectedValue").isJsonNull() ? b.get("selectedValue").getAsInt() : null;
                double amount = b.get("betAmount").getAsDouble();
                boolean win = wins(bet[1], picked, n);
                double payout = win ? amount * Double.parseDouble(bet[2]) : 0;
                paid += payout;
                String type = bet[0].equals("WHEEL_NUMBERS") ? String.valueOf(picked) : bet[1];
                results.add(obj("betTypeId", b.get("betTypeId").getAsInt(), "betCategory", bet[0], "betType", type, "winStatus", win, "payoutAmount", payout));
                details.add(obj("betType", type, "colour", bet[0].equals("WHEEL_NUMBERS") && picked != null ? colour(picked) : null,
                        "stakeAmount", amount, "payoutAmount", payout, "winStatus", win));
            }
            a.balance += Math.round(paid * 10000);
            long id = nextBet++;
            history.computeIfAbsent(a.userId, k -> new ArrayList<>()).add(0, obj("id", id, "ticketId", "S2W-" + id,
                    "startTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date()), "totalStake", stake, "totalPayout", paid, "giftAmount", gift,
                    "actualPaidAmount", debit / 10000.0, "actualPayoutAmount", paid, "houseDraw", n, "individualBetDetailsList", details, "isExpanded", false));
            if (paid > 0) wins.add(new Object[] {a.userId, paid, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date())});
            return Reply.ok(obj("giftAmount", gift, "houseDraw", n, "individualBetResponseList", results));
        }
    }

    /** The ten biggest wins so far, as the data itself: rows of {account, amount, when}. */
    private Reply recentWins(Req req) {
        synchronized (server) {
            List<Object> top = new ArrayList<>();
            wins.stream().sorted((x, y) -> Double.compare((double) y[1], (double) x[1])).limit(10).forEach(w -> top.add(Arrays.asList(w)));
            return Reply.ok(top);
        }
    }

    /** The player leaves the round's room: the round is noted for the account and answered. */
    private Reply exitRoom(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        long roundId = req.jsonObject().get("roundId").getAsLong();
        exits.put(a.userId, roundId);
        return Reply.ok(obj("roundId", roundId));
    }

    /** The server's archiving: every account's settled bets leave the recent history for its archive (newest first). */
    public void archive() {
        synchronized (server) {
            history.forEach((user, bets) -> archived.computeIfAbsent(user, k -> new ArrayList<>()).addAll(0, bets));
            history.clear();
        }
    }

    /** A page (offset, limit) of the account's settled bets, recent or archived, newest first. */
    private Reply history(Req req, boolean archive) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        synchronized (server) {
            List<Object> all = (archive ? archived : history).getOrDefault(a.userId, List.of());
            int offset = req.param("offset") == null ? 0 : Integer.parseInt(req.param("offset"));
            int limit = req.param("limit") == null ? all.size() : Integer.parseInt(req.param("limit"));
            return Reply.ok(new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + limit))));
        }
    }
}
