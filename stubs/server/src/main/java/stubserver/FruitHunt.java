// The backend stand-in for Fruit Hunt (fruit-hunt/v1/... under the games' base URL; its fruits on the
// games' STOMP socket, Sporty Hero's, at /topic/{country}-fruit-info). Once a player is checked in
// (user/validate, which brings the player's country in) it throws a fruit every THROW_MS to each
// country in play: a kind, its flight in seconds, and the multiplier it hides, drawn as it is thrown
// (some fruits are rotten). A bet on one of the last KEPT fruits thrown, not already hit by the
// player, takes the stake from the balance and pays stake x the fruit's multiplier (a rotten fruit
// pays nothing); a games gift of the player's (Games' promotion/gifts) named by the bet pays the stake, up
// to its value, and is used up.
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class FruitHunt {
    static final long THROW_MS = 2000;
    static final int KEPT = 10;
    static final double MIN_STAKE = 10, MAX_STAKE = 10_000;
    static final String[] KINDS = {"apple", "banana", "mango", "orange", "pear", "watermelon", "pineapple", "kiwi"};
    /** The multipliers a fruit may hide ("Rotten" pays nothing). */
    static final String[] MULTIPLIERS = {"Rotten", "0.5x", "1.2x", "1.5x", "2x", "3x", "5x"};

    /** A fruit thrown: its id, kind, multiplier, and the players who have hit it. */
    record Fruit(String id, String kind, String multiplier, Set<String> hitBy) { }

    private final StubServer server;
    private final Games games;
    private final Random random = new Random(29);
    private final Map<String, Fruit> fruits = new LinkedHashMap<>();
    private final Set<String> countries = new LinkedHashSet<>();
    private final Map<String, Boolean> fixedOdds = new HashMap<>();
    private int nextFruit = 1;
    private int nextTicket = 700001;
    private boolean throwing;
    private String fixedMultiplier;

    FruitHunt(StubServer server, Games games) {
        this.server = server;
        this.games = games;
        server.on("GET", "fruit-hunt/v1/game/details", req -> Reply.ok(List.of(obj("defaultAmount", 100.0,
                "betChipList", List.of(50.0, 100.0, 500.0, 1000.0), "minAmount", MIN_STAKE, "maxAmount", MAX_STAKE))));
        server.on("GET", "fruit-hunt/v1/promotion/gifts", games::gifts);
        server.on("GET", "fruit-hunt/v1/user/wallet_info", this::wallet);
        server.on("POST", "fruit-hunt/v1/user/validate", this::validate);
        server.on("PUT", "fruit-hunt/v1/user/settings", this::settings);
        server.on("POST", "fruit-hunt/v1/bet", this::bet);
    }

    /** Fixes the multiplier of the fruits thrown from now on (null: each draws its own again). */
    public synchronized void fixMultiplier(String multiplier) {
        fixedMultiplier = multiplier;
    }

    private Reply wallet(Req req) {
        Accounts.Account user = server.games.user(req);
        if (user == null) return Reply.status(403, "not logged in");
        return Reply.ok(obj("balance", user.balance / 10000.0, "currency", "NGN"));
    }

    /** Checks the player in: the player's country gets fruits from now on. */
    private synchronized Reply validate(Req req) {
        Accounts.Account user = server.games.user(req);
        if (user == null) return Reply.status(403, "not logged in");
        countries.add(req.country);
        if (!throwing) {
            throwing = true;
            server.ticker.scheduleAtFixedRate(() -> {
                try {
                    throwFruit();
                } catch (RuntimeException e) { // one failed throw must not end the throwing (the executor drops a task that throws)
                    e.printStackTrace();
                }
            }, THROW_MS, THROW_MS, TimeUnit.MILLISECONDS);
        }
        return Reply.ok(obj("userId", user.userId));
    }

    private synchronized Reply settings(Req req) {
        Accounts.Account user = server.games.user(req);
        if (user == null) return Reply.status(403, "not logged in");
        JsonObject body = req.jsonObject();
        boolean fixed = body.has("fixedOdds") && !body.get("fixedOdds").isJsonNull() && body.get("fixedOdds").getAsBoolean();
        fixedOdds.put(user.userId, fixed);
        return Reply.ok(obj("fixedOdds", fixed));
    }

    /** Throws the next fruit to every country in play; only the last KEPT fruits may still be hit. */
    synchronized void throwFruit() {
        String multiplier = fixedMultiplier != null ? fixedMultiplier : MULTIPLIERS[random.nextInt(MULTIPLIERS.length)];
        Fruit fruit = new Fruit("fruit-" + nextFruit++, KINDS[random.nextInt(KINDS.length)], multiplier, new HashSet<>());
        fruits.put(fruit.id, fruit);
        if (fruits.size() > KEPT) fruits.remove(fruits.keySet().iterator().next());
        Map<String, Object> message = obj("topicRecordVO", List.of(obj("fruitId", fruit.id, "fruitObj", fruit.kind,
                "fruitSeconds", 2)), "isBlocked", false);
        for (String country : countries) server.sportyHero.socket.publish(country + "-fruit-info", null, message);
    }

    /** A stake on a fruit the knife hit: taken from the balance; the fruit's multiplier pays. */
    private synchronized Reply bet(Req req) {
        Accounts.Account user = server.games.user(req);
        if (user == null) return Reply.status(403, "not logged in");
        JsonObject body = req.jsonObject();
        Fruit fruit = fruits.get(Configs.str(body, "fruitId"));
        if (fruit == null || fruit.hitBy.contains(user.userId)) return Reply.fail(19201, "This fruit has gone.");
        SlipPromos.Gift gift = games.gift(user, Configs.str(body, "giftId"));
        if (Configs.str(body, "giftId") != null && gift == null) return Reply.fail(19202, "No such gift.");
        double stake = body.get("stakeAmount").getAsDouble();
        if (stake < MIN_STAKE || stake > MAX_STAKE) return Reply.fail(19203, "The stake is out of the limits.");
        long units = Math.round(stake * 10000) - (gift == null ? 0 : Math.min(gift.value, Math.round(stake * 10000)));
        if (user.balance < units) return Reply.fail(19204, "Insufficient balance.");
        if (gift != null) gift.used = true;
        fruit.hitBy.add(user.userId);
        BigDecimal paid = fruit.multiplier.equals("Rotten") ? BigDecimal.ZERO
                : BigDecimal.valueOf(stake).multiply(new BigDecimal(fruit.multiplier.replace("x", ""))).setScale(2, RoundingMode.DOWN);
        user.balance += paid.movePointRight(4).longValue() - units;
        return Reply.ok(obj("ticketId", String.valueOf(nextTicket++), "multiplier", fruit.multiplier,
                "actualDebitedAmt", units / 10000.0, "actualCreditedAmt", paid.doubleValue(), "currency", "NGN"));
    }
}
