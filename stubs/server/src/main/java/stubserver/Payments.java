// The backend stand-in for this project: the payment backend ("pocket") of the app's legacy
// deposit and withdraw screens. It keeps each account's saved cards and bank accounts, and its
// trades (deposits, withdrawals, transfers), and moves an account's balance only as a request
// asks: a card deposit adds its amount once the card is verified, a withdrawal takes it off at
// once, a transfer moves it between two accounts. Card and bank providers are not rebuilt: their
// pages are URLs on this server.
package stubserver;

import static stubserver.Configs.str;
import static stubserver.StubServer.obj;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class Payments {
    static final int AMOUNT_OUT_OF_RANGE = 66001;
    static final int NO_SUCH_ASSET = 66002;

    /** A saved card or bank account of an account (a "bank asset"). */
    public static final class Asset {
        final int id;
        final boolean card;
        final String number;
        final String bankCode;
        final String bankName;
        String holder;

        Asset(int id, boolean card, String number, String bankCode, String bankName) {
            this.id = id;
            this.card = card;
            this.number = number;
            this.bankCode = bankCode;
            this.bankName = bankName;
        }
    }

    /** One trade: a deposit (type 1), withdrawal (2) or transfer (3), in the app's units. */
    public static final class Trade {
        public final String tradeId;
        public final String userId;
        public final int type;
        public final long amount;
        public final String channel;
        /** 10 processing, 20 succeeded, 30 failed (the app's CydaNexResponse.status). */
        public int status = 10;
        final long createTime = System.currentTimeMillis();
        String detail;

        Trade(String tradeId, String userId, int type, long amount, String channel) {
            this.tradeId = tradeId;
            this.userId = userId;
            this.type = type;
            this.amount = amount;
            this.channel = channel;
        }
    }

    /** The banks a withdrawal or bank deposit can pick: code and name. */
    private static final String[][] BANKS = {
            {"044", "Access Bank"}, {"058", "GTBank"}, {"033", "United Bank for Africa"}, {"057", "Zenith Bank"}};

    private final StubServer server;
    private final Map<String, List<Asset>> assetsByUser = new HashMap<>();
    private final Map<String, Trade> trades = new LinkedHashMap<>();
    private int nextAssetId = 1;
    private int nextTradeId = 1;

    Payments(StubServer server) {
        this.server = server;
        // The pay hints of the deposit methods (pocket's paych.alert.content; methodId as the app names them).
        server.configs.set("pocket", "application", "paych.alert.content",
                StubServer.GSON.toJson(obj("entityList", List.of(
                        obj("methodId", "1", "alert", "Card deposits are credited at once.",
                                "descriptionLines", List.of("Use a card in your own name.")),
                        obj("methodId", "8", "alert", "Quickteller deposits take up to 5 minutes.",
                                "descriptionLines", List.of("Pay at any Quickteller ATM or on the web."))))));
        server.on("GET", "pocket/v1/wallet/bankAssets", this::bankAssets);
        server.on("GET", "pocket/v1/wallet/paymentNetworks", req -> Reply.ok(List.of()));
        server.on("GET", "cms/pages/export/card_deposit_card_imgs", this::cardImages);
    }

    // ---------------------------------------------------------------- for tests and the main()

    /** Saves a card (type visa) for the account, as a verified card deposit leaves one. */
    public Asset saveCard(Accounts.Account a, String number, String bankName) {
        synchronized (server) {
            Asset s = new Asset(nextAssetId++, true, number, "058", bankName);
            assetsByUser.computeIfAbsent(a.userId, k -> new ArrayList<>()).add(s);
            return s;
        }
    }

    /** Saves a bank account for withdrawals. */
    public Asset saveBankAccount(Accounts.Account a, String number, String bankCode) {
        synchronized (server) {
            Asset s = new Asset(nextAssetId++, false, number, bankCode, bankName(bankCode));
            assetsByUser.computeIfAbsent(a.userId, k -> new ArrayList<>()).add(s);
            return s;
        }
    }

    public List<Trade> trades(Accounts.Account a) {
        synchronized (server) {
            List<Trade> out = new ArrayList<>();
            for (Trade t : trades.values()) if (t.userId.equals(a.userId)) out.add(t);
            return out;
        }
    }

    // ---------------------------------------------------------------- endpoints

    /** Query type (0 all) and action (1 deposit, 2 withdraw): the account's saved cards and bank accounts. */
    private Reply bankAssets(Req req) {
        Accounts.Account a = server.accounts.user(req);
        if (a == null) return Reply.status(401, "not logged in");
        List<Object> cards = new ArrayList<>(), accounts = new ArrayList<>();
        for (Asset s : assetsByUser.getOrDefault(a.userId, List.of())) {
            if (s.card) {
                cards.add(obj("id", s.id, "cardNumber", mask(s.number), "cardType", "debit", "bankCode", s.bankCode,
                        "bankName", s.bankName, "cardBrand", "VISA", "cardExpDate", "12/30"));
            } else {
                accounts.add(obj("id", s.id, "accountNumber", s.number, "bankCode", s.bankCode, "bankName", s.bankName,
                        "accountName", s.holder));
            }
        }
        return Reply.ok(obj("cards", cards, "accounts", accounts, "mobileMoneys", List.of(), "ussds", List.of()));
    }

    /** The CMS page of the card brands the card deposit takes: one image key per brand. */
    private Reply cardImages(Req req) {
        Map<String, Object> keys = new LinkedHashMap<>();
        String[] brands = {"visa", "mastercard", "verve"};
        for (int i = 0; i < brands.length; i++) {
            String key = "card_img_src_" + (i + 1);
            keys.put(key, obj("key", key, "value", server.baseUrl() + "/static/cards/" + brands[i] + ".png"));
        }
        return Reply.ok(obj("keys", keys));
    }

    static String mask(String number) {
        return number.length() <= 8 ? number : number.substring(0, 6) + "******" + number.substring(number.length() - 4);
    }

    static String bankName(String code) {
        for (String[] b : BANKS) if (b[0].equals(code)) return b[1];
        return null;
    }
}
