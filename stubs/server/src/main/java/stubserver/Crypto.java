// Part of the backend stand-in (see StubServer): the crypto wallet of each account on the
// international site: its deposit addresses (one per coin and network, made from the account and
// kept), the withdrawal wallet addresses it saved, the network fees of each speed, exchange rates,
// the currency it confirmed, the crypto deposits that arrived on its addresses and the withdrawals
// paid to its saved addresses at the speed picked.
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class Crypto {
    static final int ADDRESS_EXISTS = 19101;
    static final int NO_SUCH_WALLET = 19102;

    /** Coin -> its networks. */
    private static final Map<String, List<String>> NETWORKS = new LinkedHashMap<>();
    /** Coin -> its price in USD. */
    private static final Map<String, BigDecimal> USD_PRICE = new LinkedHashMap<>();
    /** Coin -> the network fee of a fast withdrawal, in the coin; standard is half, slow a quarter. */
    private static final Map<String, BigDecimal> FAST_FEE = new LinkedHashMap<>();

    static {
        NETWORKS.put("BTC", List.of("BTC"));
        NETWORKS.put("ETH", List.of("ERC20"));
        NETWORKS.put("USDT", List.of("ERC20", "TRC20"));
        NETWORKS.put("LTC", List.of("LTC"));
        USD_PRICE.put("BTC", new BigDecimal("40000"));
        USD_PRICE.put("ETH", new BigDecimal("2000"));
        USD_PRICE.put("USDT", BigDecimal.ONE);
        USD_PRICE.put("LTC", new BigDecimal("70"));
        USD_PRICE.put("USD", BigDecimal.ONE);
        FAST_FEE.put("BTC", new BigDecimal("0.0004"));
        FAST_FEE.put("ETH", new BigDecimal("0.004"));
        FAST_FEE.put("USDT", new BigDecimal("4"));
        FAST_FEE.put("LTC", new BigDecimal("0.02"));
    }

    /** A withdrawal address the account saved. */
    public static final class Wallet {
        public final String walletId;
        public String name;
        public final String address;
        public final String currency;
        /** PENDING until the owner confirms it from the e-mail, then ACTIVE. */
        public String status = "PENDING";
        boolean isDefault;

        Wallet(String walletId, String name, String address, String currency) {
            this.walletId = walletId;
            this.name = name;
            this.address = address;
            this.currency = currency;
        }

        Map<String, Object> json() {
            return StubServer.obj("walletId", walletId, "name", name, "address", address, "currency", currency,
                    "status", status, "isDefault", isDefault);
        }
    }

    /**
     * A withdrawal paid to a saved address: the speed picked, that speed's network fee in the coin
     * and the coins the address gets (the amount's worth less the fee).
     */
    public static final class Withdrawal {
        public final String tradeId;
        public final Wallet wallet;
        public final String speed;
        public final BigDecimal fee;
        public final long amount;
        public final BigDecimal coins;

        Withdrawal(String tradeId, Wallet wallet, String speed, BigDecimal fee, long amount, BigDecimal coins) {
            this.tradeId = tradeId;
            this.wallet = wallet;
            this.speed = speed;
            this.fee = fee;
            this.amount = amount;
            this.coins = coins;
        }
    }

    /** The speeds a withdrawal may take, fastest first; each halves the fee of the one before. */
    private static final List<String> SPEEDS = List.of("FASTEST", "NORMAL", "SLOWER");

    private final StubServer server;
    private final Map<String, List<Withdrawal>> withdrawals = new HashMap<>();
    private final Map<String, List<Wallet>> wallets = new HashMap<>();
    private final Map<String, String> confirmedCurrency = new HashMap<>();
    /** Deposits that arrived and the app has not yet been told of, by user id. */
    private final Map<String, List<Map<String, Object>>> newDeposits = new HashMap<>();
    private final Map<String, Map<String, Object>> depositsByTrade = new HashMap<>();
    private int next = 1;

    Crypto(StubServer server) {
        this.server = server;
        server.on("GET", "pocket/v1/crypto/depositAddress", req -> signedIn(req, a -> Reply.ok(depositAddresses(a))));
        server.on("GET", "pocket/v1/crypto/newDeposit", req -> signedIn(req, this::pollDeposits));
        server.on("GET", "pocket/v1/crypto/walletAddress/list", req -> signedIn(req, a -> Reply.ok(walletList(a))));
        server.on("POST", "pocket/v1/crypto/walletAddress/add", req -> signedIn(req, a -> add(req, a)));
        server.on("POST", "pocket/v1/crypto/walletAddress/update", req -> signedIn(req, a -> update(req, a)));
        server.on("POST", "pocket/v1/crypto/walletAddress/delete", req -> signedIn(req, a -> delete(req, a)));
        server.on("GET", "pocket/v1/crypto/fee", req -> signedIn(req, a -> fees(req, a)));
        server.on("GET", "pocket/v1/crypto/exchangeRate", req -> rate(req));
        server.on("GET", "pocket/v1/crypto/currencies", req -> Reply.ok(currencies()));
        server.on("POST", "pocket/v1/crypto/currency/confirm", req -> signedIn(req, a -> {
            confirmedCurrency.put(a.userId, req.param("currency"));
            return Reply.ok(new JsonObject());
        }));
        server.on("POST", "pocket/v1/crypto/currency/refresh", req -> signedIn(req, a -> Reply.ok(
                StubServer.obj("currency", currency(confirmedCurrency.getOrDefault(a.userId, "USD"))))));
        server.on("GET", "pocket/v1/crypto/trade/detail", req -> signedIn(req, a -> {
            Map<String, Object> t = depositsByTrade.get(String.valueOf(req.param("tradeId")));
            return t == null ? Reply.fail(19001, "No such trade.") : Reply.ok(t);
        }));
    }

    // ---------------------------------------------------------------- for tests

    /** The account's deposit address for the coin on the network. */
    public String depositAddress(Accounts.Account a, String coin, String network) {
        return address(a.userId, coin, network);
    }

    /**
     * Coins arrive on the account's address: the balance grows by their USD value (in 1/10000)
     * and the app hears of the deposit at its next poll.
     */
    public String receive(Accounts.Account a, String coin, String amount) {
        synchronized (server) {
            long usd = new BigDecimal(amount).multiply(USD_PRICE.get(coin)).movePointRight(4).longValue();
            a.balance += usd;
            String tradeId = "CD" + (800000 + next++);
            Map<String, Object> t = StubServer.obj("tradeId", tradeId, "userId", a.userId, "createTime", System.currentTimeMillis(),
                    "bizType", 1, "bizTypeName", coin + " Deposit", "amount", usd, "amountSign", 1, "status", 20,
                    "currency", coin, "status_refine", "Successful");
            depositsByTrade.put(tradeId, t);
            newDeposits.computeIfAbsent(a.userId, k -> new ArrayList<>()).add(t);
            return tradeId;
        }
    }

    /** The owner confirms the address from the e-mail; the first confirmed one is the default. */
    public void confirmByEmail(Accounts.Account a, String address) {
        synchronized (server) {
            List<Wallet> mine = wallets.getOrDefault(a.userId, List.of());
            boolean hasDefault = mine.stream().anyMatch(w -> w.isDefault);
            for (Wallet w : mine) {
                if (w.address.equals(address) && "PENDING".equals(w.status)) {
                    w.status = "ACTIVE";
                    w.isDefault = !hasDefault;
                }
            }
        }
    }

    /** Whether coins ever arrived on the account's addresses (a deposit of its own). */
    boolean received(Accounts.Account a) {
        for (Map<String, Object> t : depositsByTrade.values()) if (a.userId.equals(t.get("userId"))) return true;
        return false;
    }

    public List<Withdrawal> withdrawals(Accounts.Account a) {
        synchronized (server) {
            return new ArrayList<>(withdrawals.getOrDefault(a.userId, List.of()));
        }
    }

    /**
     * Why a crypto withdrawal (body cryptoWithdrawWalletId[, feeType]) can't be paid: its wallet is
     * not a confirmed address of the account, or the speed is unknown; null when it can.
     */
    String refuseWithdrawal(Accounts.Account a, JsonObject body) {
        Wallet w = find(a, Configs.str(body, "cryptoWithdrawWalletId"));
        if (w == null || !"ACTIVE".equals(w.status)) return "No such wallet address.";
        String speed = Configs.str(body, "feeType");
        return speed == null || SPEEDS.contains(speed) ? null : "No such withdrawal speed.";
    }

    /**
     * Records a paid crypto withdrawal with the fee of its speed (the fastest when none was sent)
     * and the coins its amount (in 1/10000 of the body's currency) is worth less that fee.
     */
    void recordWithdrawal(Accounts.Account a, String tradeId, JsonObject body, long amount) {
        Wallet w = find(a, Configs.str(body, "cryptoWithdrawWalletId"));
        String speed = Configs.str(body, "feeType") != null ? Configs.str(body, "feeType") : SPEEDS.get(0);
        BigDecimal fee = fee(w.currency, speed);
        BigDecimal worth = BigDecimal.valueOf(amount, 4).multiply(USD_PRICE.getOrDefault(Configs.str(body, "currency"), BigDecimal.ONE))
                .divide(USD_PRICE.get(w.currency), 8, java.math.RoundingMode.HALF_UP);
        withdrawals.computeIfAbsent(a.userId, k -> new ArrayList<>())
                .add(new Withdrawal(tradeId, w, speed, fee, amount, worth.subtract(fee)));
    }

    /** The crypto part of a trade's data: for a crypto withdrawal its address, coin, coins and fee; else null. */
    Map<String, Object> tradeCrypto(String tradeId) {
        for (List<Withdrawal> mine : withdrawals.values()) {
            for (Withdrawal w : mine) {
                if (w.tradeId.equals(tradeId)) {
                    return StubServer.obj("withrdrawTo", w.wallet.address, "currency", w.wallet.currency,
                            "amount", w.coins.doubleValue(), "fee", w.fee.doubleValue());
                }
            }
        }
        return null;
    }

    private static BigDecimal fee(String coin, String speed) {
        return FAST_FEE.getOrDefault(coin, BigDecimal.ONE).divide(BigDecimal.valueOf(1L << SPEEDS.indexOf(speed)));
    }

    public List<Wallet> wallets(Accounts.Account a) {
        synchronized (server) {
            return new ArrayList<>(wallets.getOrDefault(a.userId, List.of()));
        }
    }

    // ---------------------------------------------------------------- endpoints

    private Reply signedIn(Req req, java.util.function.Function<Accounts.Account, Reply> then) {
        Accounts.Account a = server.accounts.user(req);
        return a == null ? Reply.status(401, "not logged in") : then.apply(a);
    }

    private Map<String, Object> depositAddresses(Accounts.Account a) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<String>> coin : NETWORKS.entrySet()) {
            List<Object> addresses = new ArrayList<>();
            for (String network : coin.getValue()) {
                addresses.add(StubServer.obj("type", network, "address", address(a.userId, coin.getKey(), network)));
            }
            list.add(StubServer.obj("currency", coin.getKey(), "addressList", addresses));
        }
        return StubServer.obj("walletAddressList", list);
    }

    private Reply pollDeposits(Accounts.Account a) {
        List<Map<String, Object>> arrived = newDeposits.remove(a.userId);
        return Reply.ok(StubServer.obj("transactions", arrived == null ? List.of() : arrived, "hasNewDeposits", arrived != null));
    }

    private Map<String, Object> walletList(Accounts.Account a) {
        List<Object> list = new ArrayList<>();
        for (Wallet w : wallets.getOrDefault(a.userId, List.of())) list.add(w.json());
        return StubServer.obj("currency", withdrawCurrency(a), "wallets", list);
    }

    /**
     * Body {address, name[, currency]}: a new address waits for the owner to confirm it from the
     * e-mail sent now; adding it again while it waits sends the e-mail again.
     */
    private Reply add(Req req, Accounts.Account a) {
        JsonObject body = req.jsonObject();
        String address = Configs.str(body, "address");
        List<Wallet> mine = wallets.computeIfAbsent(a.userId, k -> new ArrayList<>());
        for (Wallet w : mine) {
            if (!w.address.equals(address)) continue;
            if (!"PENDING".equals(w.status)) return Reply.fail(ADDRESS_EXISTS, "This address is already saved.");
            return Reply.ok(StubServer.obj("resendDelay", 60, "resendLimit", 3));
        }
        String currency = Configs.str(body, "currency");
        mine.add(new Wallet("W" + (900000 + next++), Configs.str(body, "name"), address,
                currency != null ? currency : withdrawCurrency(a)));
        return Reply.ok(StubServer.obj("resendDelay", 60, "resendLimit", 3));
    }

    /** Body {walletId, walletName}: renames the address. */
    private Reply update(Req req, Accounts.Account a) {
        JsonObject body = req.jsonObject();
        Wallet w = find(a, Configs.str(body, "walletId"));
        if (w == null) return Reply.fail(NO_SUCH_WALLET, "No such wallet address.");
        w.name = Configs.str(body, "walletName");
        return Reply.ok(new JsonObject());
    }

    private Reply delete(Req req, Accounts.Account a) {
        Wallet w = find(a, req.param("id"));
        if (w == null) return Reply.fail(NO_SUCH_WALLET, "No such wallet address.");
        List<Wallet> mine = wallets.get(a.userId);
        mine.remove(w);
        if (w.isDefault && !mine.isEmpty()) mine.get(0).isDefault = true;
        return Reply.ok(new JsonObject());
    }

    /** The network fee of each speed for the wallet's coin. */
    private Reply fees(Req req, Accounts.Account a) {
        String walletId = req.param("walletId");
        Wallet w = walletId == null ? null : find(a, walletId);
        String coin = w != null ? w.currency : "USDT";
        String[] times = {"10 min", "30 min", "2 h"};
        List<Object> fees = new ArrayList<>();
        for (int i = 0; i < SPEEDS.size(); i++) {
            fees.add(StubServer.obj("currency", coin, "feeType", SPEEDS.get(i), "amount", fee(coin, SPEEDS.get(i)).doubleValue(),
                    "expectedTime", times[i]));
        }
        return Reply.ok(StubServer.obj("fees", fees));
    }

    /** How many units of "to" one unit of "from" is worth, from the USD prices. */
    private Reply rate(Req req) {
        BigDecimal from = USD_PRICE.get(String.valueOf(req.param("from")));
        BigDecimal to = USD_PRICE.get(String.valueOf(req.param("to")));
        if (from == null || to == null) return Reply.fail(19103, "No rate for this pair.");
        return Reply.ok(StubServer.obj("rate", from.divide(to, 8, java.math.RoundingMode.HALF_UP).doubleValue()));
    }

    private static List<Object> currencies() {
        List<Object> out = new ArrayList<>();
        int order = 0;
        out.add(currency("USD"));
        for (String coin : NETWORKS.keySet()) {
            Map<String, Object> c = currency(coin);
            c.put("displayOrder", ++order);
            out.add(c);
        }
        return out;
    }

    private static Map<String, Object> currency(String code) {
        return StubServer.obj("code", code, "isDefault", "USD".equals(code), "name", code, "icon", "",
                "type", "USD".equals(code) ? "FIAT" : "CRYPTO", "displayOrder", 0);
    }

    private Wallet find(Accounts.Account a, String walletId) {
        for (Wallet w : wallets.getOrDefault(a.userId, List.of())) if (w.walletId.equals(walletId)) return w;
        return null;
    }

    /** The coin the account withdraws in: the one it confirmed, else USDT. */
    private String withdrawCurrency(Accounts.Account a) {
        return confirmedCurrency.getOrDefault(a.userId, "USDT");
    }

    /** A stable address for the account, coin and network, in the network's form. */
    private static String address(String userId, String coin, String network) {
        String hex = sha256(userId + "/" + coin + "/" + network);
        switch (network) {
            case "ERC20":
                return "0x" + hex.substring(0, 40);
            case "TRC20":
                return "T" + base58(hex).substring(0, 33);
            case "LTC":
                return "ltc1q" + bech32(hex).substring(0, 38);
            default:
                return "bc1q" + bech32(hex).substring(0, 38);
        }
    }

    private static String sha256(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString() + sb;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String bech32(String hex) {
        String alphabet = "qpzry9x8gf2tvdw0s3jn54khce6mua7l";
        StringBuilder sb = new StringBuilder();
        for (char c : hex.toCharArray()) sb.append(alphabet.charAt(Character.digit(c, 16) * 2 % 32));
        return sb.toString();
    }

    private static String base58(String hex) {
        String alphabet = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < hex.length(); i += 2) sb.append(alphabet.charAt(Integer.parseInt(hex.substring(i, i + 2), 16) % 58));
        return sb.toString();
    }
}
