// The backend stand-in for this project: the Spin Match game's server (spin-match/v1/... under the games'
// base URL). Two wheels of 25 slots (blue 8, yellow 6, orange 3, green 2, pink 1, grey 5) are spun for each
// bet; a bet config is a colour both wheels must land on, or "no match". The server takes the stakes from
// the wallet, pays a right config its stake times the config's payout, and gives every stake back when both
// wheels land on grey (a free spin). It keeps each account's bets for the bet history (newest first).
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class SpinMatch {
    static final double MIN = 1, MAX = 10000, MAX_PER_CONFIG = 5000;
    static final List<Double> CHIPS = List.of(1.0, 5.0, 10.0, 50.0, 100.0);
    /** A wheel's slots, by colour. */
    static final String[] WHEEL = wheel();
    /** The bet configs: id -> {colour, payout}. */
    static final Map<Integer, Object[]> CONFIGS = new LinkedHashMap<>();
    static {
        CONFIGS.put(1, new Object[] {"yellow", 15.0});
        CONFIGS.put(2, new Object[] {"orange", 60.0});
        CONFIGS.put(3, new Object[] {"pink", 550.0});
        CONFIGS.put(4, new Object[] {"green", 140.0});
        CONFIGS.put(5, new Object[] {"blue", 9.0});
        CONFIGS.put(6, new Object[] {"no match", 1.2});
    }

    private final StubServer server;
    private final Games games;
    private final Random random = new Random();
    /** Tests may fix the next spin's colours {left, right}; null draws them. */
    public volatile String[] nextDraw;
    /** Each account's bets, newest first. */
    private final Map<String, List<Object>> history = new HashMap<>();
    private long nextBet = 1;

    SpinMatch(StubServer server, Games games) {
        this.server = server;
        this.games = games;
        server.on("GET", "spin-match/v1/user/wallet_info", this::wallet);
        server.on("POST", "spin-match/v1/user/validate", this::validate);
        server.on("GET", "spin-match/v1/game/details", req -> Reply.ok(details()));
        server.on("POST", "spin-match/v1/bet/place_bet", this::placeBet);
        server.on("POST", "spin-match/v1/bet/rebet", this::placeBet);
        server.on("GET", "spin-match/v1/bet/user_history", req -> history(req, false));
        server.on("GET", "spin-match/v1/bet/user_history/archived", req -> history(req, true));
    }

    private static String[] wheel() {
        List<String> slots = new ArrayList<>();
        Object[][] counts = {{"blue", 8}, {"yellow", 6}, {"orange", 3}, {"green", 2}, {"pink", 1}, {"grey", 5}};
        for (Object[] c : counts) for (int i = 0; i < (int) c[1]; i++) slots.add((String) c[0]);
        return slots.toArray(new String[0]);
    }

    private static double money(Accounts.Account a) {
        return a.balance / 10000.0;
    }

    private Reply wallet(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        return Reply.ok(obj("balance", money(a), "currency", "NGN"));
    }

    private Reply validate(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        return Reply.ok(obj("isAllowedToPlay", true, "patronId", a.userId, "avatarUrl", null, "nickName", null, "userId", a.userId));
    }

    private static Map<String, Object> details() {
        List<Object> configs = new ArrayList<>(), maxes = new ArrayList<>();
        int position = 0;
        for (Map.Entry<Integer, Object[]> c : CONFIGS.entrySet()) {
            configs.add(obj("id", c.getKey(), "payout", c.getValue()[1], "colour", c.getValue()[0], "orderedPosition", ++position, "colorCode", 0));
            maxes.add(obj("betConfigId", c.getKey(), "maxStakeAmount", MAX_PER_CONFIG));
        }
        return obj("minStakeAmount", MIN, "maxStakeAmount", MAX, "betChipList", CHIPS, "betConfigList", configs, "maxBetConfigList", maxes);
    }

    private static Map<String, Object> draw(int id, Object payout, String colour, String position, boolean freeSpin) {
        return obj("id", id, "payout", payout, "colour", colour, "payoutDescription", null, "orderedPosition", id,
                "onWheel", position != null, "isFreeSpin", freeSpin, "position", position, "isActive", true);
    }

    /** The payout of the config of a wheel's colour; null for grey (the wild). */
    private static String payout(String colour) {
        for (Object[] c : CONFIGS.values()) if (c[0].equals(colour)) return String.valueOf(c[1]);
        return null;
    }

    private static Map<String, Object> historyDraw(String payout, String colour, boolean freeSpin) {
        return obj("payout", payout, "colour", colour, "isFreeSpin", freeSpin, "colourCode", 0);
    }

    /** A page of the account's bets ([offset], [limit]); the archive holds none. */
    private Reply history(Req req, boolean archived) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        synchronized (server) {
            List<Object> all = archived ? List.of() : history.getOrDefault(a.userId, List.of());
            int offset = req.param("offset") == null ? 0 : Integer.parseInt(req.param("offset"));
            int limit = req.param("limit") == null ? all.size() : Integer.parseInt(req.param("limit"));
            return Reply.ok(new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + limit))));
        }
    }

    /** Takes the stakes, spins both wheels and settles each bet config on the colour they match on. */
    private Reply placeBet(Req req) {
        Accounts.Account a = games.user(req);
        if (a == null) return Reply.status(403, "not logged in");
        JsonObject body = req.jsonObject();
        if (!body.has("betDetails") || !body.get("betDetails").isJsonArray() || body.getAsJsonArray("betDetails").size() == 0)
            return Reply.fail(19000, "Place a bet first.");
        Map<Integer, Double> bets = new LinkedHashMap<>();
        for (JsonElement e : body.getAsJsonArray("betDetails")) {
            int id = e.getAsJsonObject().get("betConfigId").getAsInt();
            double stake = e.getAsJsonObject().get("stakeAmount").getAsDouble();
            if (!CONFIGS.containsKey(id) || stake <= 0) return Reply.fail(19000, "Unknown bet.");
            bets.merge(id, stake, Double::sum);
            if (bets.get(id) > MAX_PER_CONFIG) return Reply.fail(19000, "The stake is out of limits.");
        }
        double stake = bets.values().stream().mapToDouble(Double::doubleValue).sum();
        if (stake < MIN || stake > MAX) return Reply.fail(19000, "The stake is out of limits.");
        synchronized (server) {
            long debitUnits = Math.round(stake * 10000);
            if (debitUnits > a.balance) return Reply.fail(19000, "Insufficient balance.");
            a.balance -= debitUnits;
            String[] fixed = nextDraw;
            int left = fixed != null ? List.of(WHEEL).indexOf(fixed[0]) : random.nextInt(WHEEL.length);
            int right = fixed != null ? List.of(WHEEL).indexOf(fixed[1]) : random.nextInt(WHEEL.length);
            String leftColour = WHEEL[left], rightColour = WHEEL[right];
            boolean freeSpin = leftColour.equals("grey") && rightColour.equals("grey");
            String matched = leftColour.equals(rightColour) && !freeSpin ? leftColour : "no match";
            int resultId = 6;
            for (Map.Entry<Integer, Object[]> c : CONFIGS.entrySet()) if (c.getValue()[0].equals(matched)) resultId = c.getKey();
            double payout = 0;
            List<Object> details = new ArrayList<>(), picks = new ArrayList<>();
            for (Map.Entry<Integer, Double> bet : bets.entrySet()) {
                boolean win = !freeSpin && bet.getKey() == resultId;
                double paid = freeSpin ? bet.getValue() : win ? bet.getValue() * (double) CONFIGS.get(bet.getKey())[1] : 0;
                payout += paid;
                details.add(obj("betConfigId", bet.getKey(), "stakeAmount", bet.getValue(), "payoutAmount", paid,
                        "winStatus", freeSpin ? "FREE_SPIN" : win ? "WIN" : "LOSE"));
                Object[] config = CONFIGS.get(bet.getKey());
                picks.add(obj("betConfig", obj("payout", config[1], "colour", config[0], "orderedPosition", bet.getKey(), "colourCode", 0),
                        "stakeAmount", bet.getValue(), "winStatus", freeSpin ? "FREE_SPIN" : win ? "WIN" : "LOSE"));
            }
            a.balance += Math.round(payout * 10000);
            long id = nextBet++;
            history.computeIfAbsent(a.userId, k -> new ArrayList<>()).add(0, obj("id", id, "ticketId", "SM-" + id,
                    "createdAt", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new java.util.Date()),
                    "stakeAmount", stake, "giftAmount", null, "payoutAmount", payout, "actualDebitedAmount", stake,
                    "actualCreditedAmount", payout, "isFreeSpinRound", freeSpin,
                    "wheel1Draw", historyDraw(payout(leftColour), leftColour, freeSpin), "wheel2Draw", historyDraw(payout(rightColour), rightColour, freeSpin),
                    "result", historyDraw(String.valueOf(CONFIGS.get(resultId)[1]), matched, freeSpin),
                    "individualBetDetails", picks, "isExpanded", false));
            return Reply.ok(obj("individualBetDetailsList", details,
                    "wheel1Draw", draw(left, null, leftColour, "LEFT", freeSpin), "wheel2Draw", draw(right, null, rightColour, "RIGHT", freeSpin),
                    "result", draw(resultId, CONFIGS.get(resultId)[1], matched, null, freeSpin),
                    "stakeAmount", stake, "payoutAmount", payout, "currency", "NGN", "isFreeSpin", freeSpin, "giftAmount", null,
                    "actualDebitedAmt", stake, "actualCreditedAmt", payout));
        }
    }
}
