// Stand-in for the international payment backend ("global pay": e-wallets AstroPay and Jeton, Pix,
// the limits and the withdrawal PIN status) of the stand-in server. The payment providers
// themselves are played here too: a trade that needs the provider gets a provider page on this
// server (jumpUrl), and paying on that page settles the trade. Everything is computed from state.
package stubserver;

import com.google.gson.JsonObject;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GlobalPay {
    static final int ASTROPAY = 201;
    static final int JETON = 211;
    static final int PIX = 241;
    static final int BOLETO = 242;
    /** Trade states the app reads: pending, success, waiting for the provider page, failed. */
    static final int PENDING = 10;
    static final int SUCCESS = 20;
    static final int FAILED = 30;
    static final int AT_PROVIDER = 87;
    /** The KYC limit of one deposit or withdrawal, in the app's units (1/10000). */
    static final long TIER_LIMIT = 50_000_000_000L;

    /** One deposit or withdrawal. */
    static final class Trade {
        final String tradeId;
        final Accounts.Account user;
        final int channel;
        final boolean deposit;
        final long amount;
        final String account;
        int status;
        final long createTime = System.currentTimeMillis();

        Trade(String tradeId, Accounts.Account user, int channel, boolean deposit, long amount, String account) {
            this.tradeId = tradeId;
            this.user = user;
            this.channel = channel;
            this.deposit = deposit;
            this.amount = amount;
            this.account = account;
        }
    }

    private final StubServer server;
    private final Map<String, Trade> trades = new LinkedHashMap<>();
    /** The withdrawal PIN of each user id that has set one. */
    private int nextTrade = 1;

    GlobalPay(StubServer server) {
        this.server = server;
        server.on("GET", "pocket/v1/wallet/availableChannels", this::channels);
        server.on("GET", "pocket/v1/crypto/currency/reconfirmStatus", req -> signedIn(req, a -> Reply.ok(StubServer.obj("activationPending", false))));
        server.on("GET", "pocket/v1/limit/kyc", req -> signedIn(req, a -> Reply.ok(kycLimits())));
        // The default limits of a deposit and a withdrawal, in the currency: the tier's limit (no minimum set).
        server.on("GET", "pocket/v1/limit/defaultAmount", req -> signedIn(req, a -> Reply.ok(StubServer.obj(
                "maximumDepositAmount", java.math.BigDecimal.valueOf(TIER_LIMIT, 4),
                "maximumWithdrawalAmount", java.math.BigDecimal.valueOf(TIER_LIMIT, 4)))));
        server.on("GET", "pocket/v1/limit/fullSummary", req -> signedIn(req, a -> Reply.ok(summary(a, !"true".equals(req.param("withdraw"))))));
        server.on("GET", "pocket/v1/globalTrades/deposit/state", req -> signedIn(req, this::depositState));
        server.on("GET", "pocket/v1/pix/depositHistory/status", req -> signedIn(req, this::depositState));
        // What the user may withdraw now: the whole balance.
        server.on("GET", "pocket/v1/bankTrades/bankTrade/withdrawInfo", req -> signedIn(req, a -> Reply.ok(StubServer.obj(
                "hasInfo", true, "maxWithdrawAmount", String.valueOf(a.balance), "message", "You can withdraw your whole balance."))));
        server.on("GET", "pocket/v1/globalTrades/firstDeposit", req -> signedIn(req, a -> Reply.ok(StubServer.obj(
                "channelId", req.param("channelId"), "userId", a.userId,
                "hasFirstDeposit", savedAccount(a, Integer.parseInt(req.param("channelId"))) != null))));
        server.on("GET", "pocket/v1/bankAssets/list", req -> signedIn(req, a -> savedAccounts(a, Integer.parseInt(req.param("channelId")))));
        server.on("POST", "pocket/v1/globalTrades/deposit", req -> signedIn(req, a -> trade(a, req.jsonObject(), true)));
        server.on("POST", "pocket/v1/globalTrades/withdraw", req -> signedIn(req, a -> trade(a, req.jsonObject(), false)));
        server.on("POST", "pocket/v1/trades/cydaNex/order", req -> signedIn(req, a -> trade(a, req.jsonObject(), true)));
        // The AstroPay withdraw page sends its trade as the id of this lookup; a plain id reads a trade.
        server.on("GET", "pocket/v1/trades/cydaNex", req -> signedIn(req, a -> {
            String id = req.param("id");
            if (id != null && id.startsWith("{")) return trade(a, com.google.gson.JsonParser.parseString(id).getAsJsonObject(), false);
            return qrInfo(a, id);
        }));
        server.on("GET", "pocket/v1/trades/cydaNex/data", req -> signedIn(req, a -> tradeData(a, req.param("tradeId"))));
        server.on("GET", "pocket/v1/pix/cpf", req -> signedIn(req, a -> Reply.ok(StubServer.obj("meetsKyc", true,
                "maskedCpf", maskedCpf(a), "status", 2, "userId", a.userId, "name", a.username,
                "taxNumber", maskedCpf(a)))));
        server.on("GET", "pocket/v1/pix/keyTypes", req -> Reply.ok(List.of(
                StubServer.obj("isDefault", true, "key", "EMAIL", "value", "Email"),
                StubServer.obj("isDefault", false, "key", "PHONE", "value", "Phone"),
                StubServer.obj("isDefault", false, "key", "CPF", "value", "CPF"),
                StubServer.obj("isDefault", false, "key", "EVP", "value", "Random key"))));
        server.on("GET", "pocket/v1/pix/pendingDeposits", req -> signedIn(req, this::pendingPix));
        server.on("GET", "pocket/v1/pix/qrInfo", req -> signedIn(req, a -> qrInfo(a, req.param("tradeId"))));
        // The provider's own page: GET shows what is paid, POST pays it.
        server.on("GET", "provider/pay/{tradeId}", req -> providerPage(req.param("tradeId"), false));
        server.on("POST", "provider/pay/{tradeId}", req -> providerPage(req.param("tradeId"), true));
        // The Boleto document of a Boleto deposit (what its PDF link downloads).
        server.on("GET", "provider/boleto/{tradeId}", req -> {
            Trade t = trades.get(req.param("tradeId"));
            return t == null || t.channel != BOLETO ? Reply.status(404, "no such Boleto") : Reply.raw(boleto(t));
        });
        // The barcode image the Boleto page shows, drawn from the barcode's digits (a PNG).
        server.on("GET", "pocket/v1/wallet/barcodeGenerator/{barcode}", req -> signedIn(req, a -> Reply.raw(barcodeImage(
                req.param("barcode"), Integer.parseInt(req.param("width")), Integer.parseInt(req.param("height"))))));
    }

    /** Sets the user's withdrawal PIN (as the PIN screens of the app do); the PIN is kept by Pin. */
    public void setPin(Accounts.Account user, String pin) {
        server.pin.setPin(user, pin);
    }

    /** The provider page of a trade, as the app opens it. */
    public String providerUrl(String tradeId) {
        return server.baseUrl() + "/api/int/provider/pay/" + tradeId;
    }

    private Reply signedIn(Req req, java.util.function.Function<Accounts.Account, Reply> then) {
        Accounts.Account a = server.accounts.user(req);
        return a == null ? Reply.status(401, "not logged in") : then.apply(a);
    }

    private Reply channels(Req req) {
        Accounts.Account a = server.accounts.user(req);
        if (a == null) return Reply.status(401, "not logged in");
        List<Object> types = new ArrayList<>();
        types.add(StubServer.obj("type", "Pix", "name", "Pix", "channels",
                List.of(channel("Pix", "Pix", PIX))));
        types.add(StubServer.obj("type", "EWallet", "name", "E-Wallet", "channels",
                List.of(channel("AstroPay", "AstroPay", ASTROPAY), channel("Jeton", "Jeton Wallet", JETON))));
        // The app builds the crypto tab's coins from the account's deposit addresses (Crypto).
        types.add(StubServer.obj("type", "Crypto", "name", "Crypto", "channels", List.of()));
        return Reply.ok(StubServer.obj("types", types));
    }

    private static Map<String, Object> channel(String name, String provider, int id) {
        return StubServer.obj("name", name, "provide_name", provider, "id", id, "view", null,
                "addressList", null, "walletList", null, "byAstroPayPaymentMethod", null);
    }

    /** One tier whose single deposit and withdrawal may each be up to TIER_LIMIT. */
    private static Map<String, Object> kycLimits() {
        List<Object> details = List.of(
                StubServer.obj("paymentType", 1, "amountType", 10, "maxAmount", TIER_LIMIT),
                StubServer.obj("paymentType", 2, "amountType", 10, "maxAmount", TIER_LIMIT));
        return StubServer.obj("currentLevel", 1, "maxLevel", 1, "paymentLimitTierLevels", List.of(
                StubServer.obj("level", 1, "paymentLimitTypeInfoDetails", List.of(
                        StubServer.obj("channelId", "", "providerId", "", "paymentLimitTypeDetails", details)))));
    }

    /** What the user moved in settled trades of the direction, per channel and in all. */
    private Map<String, Object> summary(Accounts.Account a, boolean deposit) {
        Map<Integer, Long> perChannel = new LinkedHashMap<>();
        long all = 0;
        for (Trade t : trades.values()) {
            if (t.user != a || t.deposit != deposit || t.status != SUCCESS) continue;
            perChannel.merge(t.channel, t.amount, Long::sum);
            all += t.amount;
        }
        Map<String, Object> channels = new LinkedHashMap<>();
        perChannel.forEach((ch, sum) -> channels.put(String.valueOf(ch), periods(sum)));
        return StubServer.obj("channelSummary", channels, "providerSummary", new LinkedHashMap<>(),
                "combinedSummary", periods(all));
    }

    private static Map<String, Object> periods(long sum) {
        List<Object> one = List.of(StubServer.obj("summaryAmount", (double) sum));
        return StubServer.obj("daily", one, "monthly", one, "lifetime", one);
    }

    private Reply depositState(Accounts.Account a) {
        boolean deposited = trades.values().stream().anyMatch(t -> t.user == a && t.deposit && t.status == SUCCESS)
                || server.crypto.received(a);
        return Reply.ok(StubServer.obj("state", deposited ? 2 : 0, "phoneNo", null, "payCh", null,
                "payRecordStatus", 0, "editable", true));
    }

    /** The e-wallet accounts the user paid from or to, by asset type 6 (e-wallet). */
    private Reply savedAccounts(Accounts.Account a, int channelId) {
        List<Object> assets = new ArrayList<>();
        for (Trade t : trades.values()) {
            if (t.user != a || t.channel != channelId || t.account == null || t.status != SUCCESS) continue;
            assets.add(StubServer.obj("channelId", t.channel, "channelName", null, "providerName", null, "editable", true,
                    "detail", StubServer.obj("id", assets.size() + 1, "assetNumber", t.account)));
        }
        return Reply.ok(StubServer.obj("assetTypeList", List.of(StubServer.obj("assetType", 6, "assets", assets))));
    }

    /**
     * A deposit waits for the provider (e-wallets at their page, Pix for the QR code to be paid);
     * a withdrawal is paid out at once from the balance, if the balance and the PIN allow it.
     */
    private Reply trade(Accounts.Account a, JsonObject body, boolean deposit) {
        int channel = body.get("payChId").getAsInt();
        long amount = body.get("payAmount").getAsLong();
        String account = null;
        for (String key : new String[] {"walletId", "phoneNo", "accountNo", "pixKey"}) {
            if (account == null && body.has(key) && !body.get(key).isJsonNull()) account = body.get(key).getAsString();
        }
        if (amount <= 0) return Reply.fail(19001, "Please enter a valid amount.");
        if (amount > TIER_LIMIT) return Reply.fail(19002, "The amount is over your limit.");
        if (!deposit) {
            String pin = server.pin.pin(a);
            boolean byFingerprint = body.has("withdrawFingerprintToken")
                    && server.pin.signedByFingerprint(a, body.get("withdrawFingerprintToken").getAsString());
            if (pin != null && !byFingerprint && !pin.equals(body.has("withdrawPINCode") ? body.get("withdrawPINCode").getAsString() : "")) {
                return Reply.fail(19003, "The withdrawal PIN is wrong.");
            }
            if (amount > a.balance) return Reply.fail(19004, "Your balance is not enough.");
            String refused = body.has("cryptoWithdrawWalletId") ? server.crypto.refuseWithdrawal(a, body) : null;
            if (refused != null) return Reply.fail(Crypto.NO_SUCH_WALLET, refused);
        }
        Trade t = new Trade("T" + (700000 + nextTrade++), a, channel, deposit, amount, account);
        trades.put(t.tradeId, t);
        if (!deposit) {
            if (body.has("cryptoWithdrawWalletId")) server.crypto.recordWithdrawal(a, t.tradeId, body, amount);
            a.balance -= amount;
            t.status = SUCCESS;
        } else {
            t.status = channel == PIX ? PENDING : AT_PROVIDER;
        }
        return Reply.ok(tradeResponse(t));
    }

    private Map<String, Object> tradeResponse(Trade t) {
        Map<String, Object> m = StubServer.obj("tradeId", t.tradeId, "status", t.status,
                "amount", String.valueOf(t.amount), "initAmount", t.amount, "counterPart", t.account,
                "counterAuthority", t.channel == ASTROPAY ? "AstroPay" : t.channel == JETON ? "Jeton Wallet" : null,
                "jumpUrl", t.status == AT_PROVIDER ? providerUrl(t.tradeId) : null);
        if (t.channel == PIX && t.deposit) m.put("pix", StubServer.obj("qrCode", pixCode(t), "qrImage", null));
        return m;
    }

    private Reply tradeData(Accounts.Account a, String tradeId) {
        Trade t = trades.get(tradeId);
        Reply wallet = t == null ? server.payments.tradeData(a, tradeId) : null;
        if (wallet != null) return wallet;
        if (t == null || t.user != a) return Reply.fail(19005, "No such trade.");
        return Reply.ok(StubServer.obj("tradeId", t.tradeId, "status", t.status, "payAmount", t.amount,
                "counterPart", t.account, "crypto", server.crypto.tradeCrypto(t.tradeId)));
    }

    private Reply qrInfo(Accounts.Account a, String tradeId) {
        Trade t = trades.get(tradeId);
        if (t == null || t.user != a) return Reply.fail(19005, "No such trade.");
        return Reply.ok(tradeResponse(t));
    }

    private Reply pendingPix(Accounts.Account a) {
        List<Object> items = new ArrayList<>();
        for (Trade t : trades.values()) {
            if (t.user == a && t.channel == PIX && t.deposit && t.status == PENDING) {
                items.add(StubServer.obj("tradeId", t.tradeId, "tries", 1, "amount", t.amount, "orderNo", t.tradeId));
            }
        }
        return Reply.ok(items);
    }

    /** The provider settles the trade: a deposit credits the balance. */
    private Reply providerPage(String tradeId, boolean pay) {
        Trade t = trades.get(tradeId);
        if (t == null) return Reply.status(404, "no such payment");
        if (pay && (t.status == AT_PROVIDER || t.status == PENDING)) {
            t.status = SUCCESS;
            t.user.balance += t.amount;
        }
        return Reply.raw(StubServer.obj("tradeId", t.tradeId, "amount", t.amount, "paid", t.status == SUCCESS));
    }

    /** Pays a pending Pix deposit, as the payer's bank does when the QR code is paid. */
    public void payPix(String tradeId) {
        providerPage(tradeId, true);
    }

    /**
     * The user asks for a Boleto to pay the deposit at a bank: a deposit trade waits (PENDING) with
     * the Boleto the stand-in issues for it; paying it (payPix, as the bank does) credits the balance.
     */
    public String boletoDeposit(Accounts.Account user, long amount) {
        synchronized (server) {
            Trade t = new Trade("T" + (700000 + nextTrade++), user, BOLETO, true, amount, null);
            t.status = PENDING;
            trades.put(t.tradeId, t);
            return t.tradeId;
        }
    }

    /** The account's deposits and withdrawals as statements; a Boleto deposit's carries its Boleto (linkText). */
    List<Map<String, Object>> statements(Accounts.Account a) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Trade t : trades.values()) {
            if (t.user != a) continue;
            out.add(StubServer.obj("tradeId", t.tradeId, "orderId", null, "createTime", t.createTime,
                    "bizType", t.deposit ? 1 : 2, "bizTypeName", t.channel == BOLETO ? "Boleto Deposit" : t.deposit ? "Deposit" : "Withdrawal",
                    "amount", t.amount, "initAmount", t.amount, "amountSign", t.deposit ? 1 : 2, "status", t.status == AT_PROVIDER ? PENDING : t.status,
                    "status_refine", t.status == SUCCESS ? "Successful" : t.status == FAILED ? "Failed" : "Pending",
                    "linkText", t.channel == BOLETO ? new com.google.gson.Gson().toJson(boleto(t)) : null));
        }
        return out;
    }

    /**
     * The Boleto of a deposit: its barcode (the bank, the amount and the trade in 47 digits), the
     * link of its document, the payer's CPF and the deadline, three days after it was issued.
     */
    private Map<String, Object> boleto(Trade t) {
        String digits = String.format("34191%015d%s", t.amount / 100, t.tradeId.replaceAll("\\D", ""));
        String barcode = (digits + "0".repeat(47)).substring(0, 47);
        String cpf = (t.user.userId.replaceAll("\\D", "") + "0".repeat(11)).substring(0, 11);
        return StubServer.obj("barcode", barcode, "pdfLink", server.baseUrl() + "/api/int/provider/boleto/" + t.tradeId,
                "cpf", cpf, "deadline", t.createTime + 3L * 24 * 3600 * 1000);
    }

    /**
     * A barcode as a PNG: each digit drawn as its five bars of Interleaved 2 of 5 (a one is a wide bar,
     * three times the narrow width), a narrow gap after each bar, all the given height.
     */
    private static byte[] barcodeImage(String barcode, int width, int height) {
        String[] patterns = {"00110", "10001", "01001", "11000", "00101", "10100", "01100", "00011", "10010", "01010"};
        StringBuilder bars = new StringBuilder();
        for (char c : barcode.toCharArray()) bars.append(patterns[Character.digit(c, 10)]);
        BufferedImage image = new BufferedImage(
                bars.chars().map(b -> (b == '1' ? 4 : 2) * width).sum(), height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), height);
        g.setColor(Color.BLACK);
        int x = 0;
        for (char b : bars.toString().toCharArray()) {
            int bar = (b == '1' ? 3 : 1) * width;
            g.fillRect(x, 0, bar, height);
            x += bar + width;
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A deposit the user made earlier from the account, already paid: it is in the balance. */
    public void recordDeposit(Accounts.Account user, int channel, long amount, String account) {
        Trade t = new Trade("T" + (700000 + nextTrade++), user, channel, true, amount, account);
        t.status = SUCCESS;
        trades.put(t.tradeId, t);
        user.balance += amount;
    }

    /** The account number of the user's latest settled trade on the channel, or null. */
    public String savedAccount(Accounts.Account user, int channel) {
        String account = null;
        for (Trade t : trades.values()) if (t.user == user && t.channel == channel && t.status == SUCCESS) account = t.account;
        return account;
    }

    /** The Pix code of the user's latest Pix deposit, or null. */
    public String lastPixCode(Accounts.Account user) {
        String code = null;
        for (Trade t : trades.values()) if (t.user == user && t.channel == PIX && t.deposit) code = pixCode(t);
        return code;
    }

    /** The Pix "copy and paste" code of a deposit: the receiver, the amount and the trade. */
    private static String pixCode(Trade t) {
        return String.format("00020126PIX.ELNETIA%s5303986540%d5802BR62%s", t.user.userId, t.amount / 100, t.tradeId);
    }

    private static String maskedCpf(Accounts.Account a) {
        String id = a.userId;
        return id.substring(0, 3) + ".***.***-" + id.substring(id.length() - 2);
    }
}
