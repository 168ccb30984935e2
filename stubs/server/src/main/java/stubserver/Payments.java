// The backend stand-in for this project: the payment backend ("pocket") of the app's legacy
// deposit and withdraw screens. It keeps each account's saved cards and bank accounts, and its
// trades (deposits, withdrawals, transfers), and moves an account's balance only as a request
// asks: a card deposit adds its amount once the card is accepted, a withdrawal takes it off at
// once, a transfer moves it between two accounts, money paid into an account's SportyBank account
// number (opened with a BVN of the identity register) adds to its balance. The card processor and
// the banks are not rebuilt: this server plays them (it accepts valid cards and knows the saved
// accounts' holders). Ghana's card deposits first pass the card's 3-D Secure check: the card is
// checked, a verification order opened, the issuer's page (served here) confirms it, and only a
// confirmed order lets one deposit of that card through.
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
    static final int CARD_NOT_VERIFIED = 66003;
    /** The app's OnlineWithdrawFragment shows this bizCode's message in a dialog. */
    static final int ACCOUNT_NOT_FOUND = 77101;
    static final long MIN_WITHDRAW = 1000 * 10000L;
    static final int WITHDRAW_BLOCKED = 61300;
    static final long MIN_TRANSFER = 100 * 10000L, MAX_TRANSFER = 1_000_000 * 10000L;
    /** The recipient codes TransferFragment shows on the phone field. */
    static final int RECIPIENT_NOT_REGISTERED = 66111, RECIPIENT_IS_SENDER = 66112;
    /** Deposit limits in the app's units (NGN 100 to 9,999,999). */
    static final long MIN_DEPOSIT = 100 * 10000L, MAX_DEPOSIT = 9_999_999 * 10000L;

    /** A saved card or bank account of an account (a "bank asset"). */
    public static final class Asset {
        final int id;
        final boolean card;
        final String number;
        final String bankCode;
        final String bankName;
        String holder;
        /** The account's default card, offered first. */
        boolean isDefault;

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
        /** 10 processing, 20 succeeded, 30 failed, 87 waiting for the payer at the bank's page (the app's CydaNexResponse.status). */
        public int status = 10;
        final long createTime = System.currentTimeMillis();
        String detail;
        /** The bank account a withdrawal goes to (or a bank deposit comes from), or null. */
        Asset to;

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
    /** The mobile-money numbers each account added: [id, number]. */
    private final Map<String, List<Object[]>> mobilesByUser = new HashMap<>();
    private final Map<String, Trade> trades = new LinkedHashMap<>();
    /** Accounts that must confirm their name (KYC) before they withdraw. */
    private final java.util.Set<String> nameToConfirm = new java.util.HashSet<>();
    /** The identity review of an account's withdrawals: 11 documents asked, 12 under review, 13 failed. */
    private final Map<String, Integer> auditStatus = new HashMap<>();
    /** Accounts whose withdrawals wait for a code sent by SMS (status 81) before they go. */
    private final java.util.Set<String> smsConfirm = new java.util.HashSet<>();
    private int nextAssetId = 1;
    private int nextTradeId = 1;
    /** The cards' 3-D Secure verification orders, by orderId. */
    private final Map<String, CardCheck> cardChecks = new LinkedHashMap<>();

    /** A card's 3-D Secure order: the account and card it covers, confirmed on the issuer's page, then used by one deposit. */
    static final class CardCheck {
        final String orderId;
        final String txId;
        final String userId;
        final String card;
        boolean authenticated;
        boolean used;

        CardCheck(String orderId, String txId, String userId, String card) {
            this.orderId = orderId;
            this.txId = txId;
            this.userId = userId;
            this.card = card;
        }
    }

    Payments(StubServer server) {
        this.server = server;
        // The pay hints of the deposit methods (pocket's paych.alert.content; methodId as the app names them).
        server.configs.set("pocket", "application", "paych.alert.content",
                StubServer.GSON.toJson(obj("entityList", List.of(
                        obj("methodId", "4", "alert", "Card deposits are credited at once.",
                                "descriptionLines", List.of("Use a card in your own name.")),
                        obj("methodId", "8", "alert", "Quickteller deposits take up to 5 minutes.",
                                "descriptionLines", List.of("Pay at any Quickteller ATM or on the web.")),
                        obj("methodId", "5", "alert", "Approve the debit on your bank's page.",
                                "descriptionLines", List.of("The amount is credited once your bank approves it.")),
                        // Kenya's M-Pesa request to the phone (1) and its paybill (2; no alert, so the request stays first).
                        obj("methodId", "1", "alert", "Approve the M-Pesa request on your phone.",
                                "descriptionLines", List.of("The amount is credited once you approve it.")),
                        obj("methodId", "2", "alert", "",
                                "descriptionLines", List.of("Pay to the paybill from your M-Pesa menu."))))));
        server.on("GET", "pocket/v1/wallet/bankAssets", this::bankAssets);
        server.on("GET", "pocket/v1/wallet/supportChannels", this::supportChannels);
        server.on("GET", "pocket/v1/wallet/paymentNetworks", req -> Reply.ok(List.of()));
        server.on("GET", "cms/pages/export/card_deposit_card_imgs", this::cardImages);
        server.on("POST", "pocket/v1/bankTrades/bankTrade", this::cardDeposit);
        server.on("GET", "pocket/v1/bankAssets/card/status", this::cardStatus);
        server.on("POST", "pocket/v1/bankAssets/card/check", req -> signedIn(req, a -> cardCheck(a, req.jsonObject())));
        server.on("POST", "pocket/v1/bankAssets/card/verify", req -> signedIn(req, a -> cardVerify(a, req.jsonObject())));
        server.on("POST", "pocket/v1/bankAssets/card/redirect", req -> signedIn(req, a -> cardRedirect(a, req)));
        server.on("POST", "pocket/v1/bankAssets/card/verifyResult", req -> signedIn(req, a -> {
            CardCheck c = cardChecks.get(str(req.jsonObject(), "orderId"));
            return c == null || !c.userId.equals(a.userId) ? Reply.fail(NO_SUCH_ASSET, "No such verification.")
                    : Reply.ok(obj("authenticated", c.authenticated));
        }));
        // The issuer's page: confirming there authenticates the order.
        server.on("POST", "pocket/v1/bankAssets/card/3ds/{orderId}", req -> {
            CardCheck c = cardChecks.get(req.param("orderId"));
            if (c == null || c.used) return Reply.status(404, "No such verification.");
            c.authenticated = true;
            return Reply.ok(obj("authenticated", true));
        });
        server.on("GET", "pocket/v1/bankTrades/bankTrade/withdrawInfo", this::withdrawInfo);
        server.on("GET", "pocket/v1/trades/deposit/state", this::depositState);
        server.on("GET", "pocket/v1/bankAssets/accountName", this::accountName);
        server.on("POST", "pocket/v1/bankAssets/delete", req -> signedIn(req, a -> {
            Asset s = req.param("id") == null ? null : asset(a, Integer.parseInt(req.param("id")));
            if (s == null) return Reply.fail(NO_SUCH_ASSET, "No such account.");
            assetsByUser.get(a.userId).remove(s);
            return Reply.ok(obj());
        }));
        server.on("POST", "pocket/v1/bankAssets/default", req -> signedIn(req, a -> {
            Asset s = req.param("id") == null ? null : asset(a, Integer.parseInt(req.param("id")));
            if (s == null || !s.card) return Reply.fail(NO_SUCH_ASSET, "No such card.");
            for (Asset o : assetsByUser.get(a.userId)) o.isDefault = o == s;
            return Reply.ok(obj());
        }));
        server.on("POST", "pocket/v1/bankAssets/mobileMoney", req -> signedIn(req, a -> addMobile(a, req.jsonObject())));
        server.on("GET", "pocket/v1/banks", req -> {
            List<Object> banks = new ArrayList<>();
            for (String[] bank : BANKS) banks.add(obj("bankCode", bank[0], "bankName", bank[1], "isActive", 1, "supportAction", 1));
            return Reply.ok(obj("entityList", banks, "totalNum", banks.size()));
        });
        server.on("GET", "pocket/v1/bankTrades/withdraw/restriction", this::withdrawRestriction);
        server.on("GET", "pocket/v1/transfer/status", this::transferStatus);
        server.on("GET", "pocket/v1/transfer/recipients", this::transferRecipients);
        server.on("POST", "pocket/v1/transfer/resolve", req -> transfer(req, false));
        server.on("POST", "pocket/v1/transfer/submit", req -> transfer(req, true));
        server.on("GET", "pocket/v1/trades/cydaNex/detail", this::tradeDetail);
        // The bank's page of a deposit from another bank: approving there debits the bank and credits the deposit once.
        server.on("POST", "pocket/v1/bankTrades/{tradeId}/approve", req -> {
            synchronized (server) {
                Trade t = trades.get(req.param("tradeId"));
                if (t == null || !"bank".equals(t.channel) || t.status != 87) return Reply.status(404, "No debit waits for approval.");
                t.status = 20;
                server.accounts.findById(t.userId).balance += t.amount;
                return Reply.ok(obj("approved", true));
            }
        });
        server.on("GET", "pocket/v1/sportyBank/account", this::sportyBankTotal);
        server.on("GET", "pocket/v1/sportyBank/accounts", this::sportyBankAccounts);
        server.on("GET", "pocket/v1/sportyBank/bvnInfo", this::sportyBankBvn);
        server.on("POST", "pocket/v1/sportyBank/account", this::openSportyBank);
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

    /** Saves a bank account, held in the holder's name, for withdrawals. */
    public Asset saveBankAccount(Accounts.Account a, String number, String bankCode, String holder) {
        synchronized (server) {
            Asset s = new Asset(nextAssetId++, false, number, bankCode, bankName(bankCode));
            s.holder = holder;
            assetsByUser.computeIfAbsent(a.userId, k -> new ArrayList<>()).add(s);
            return s;
        }
    }

    /** The account must confirm its name before it withdraws (true), or has done so (false). */
    public void requireNameConfirmation(Accounts.Account a, boolean required) {
        synchronized (server) {
            if (required) nameToConfirm.add(a.userId); else nameToConfirm.remove(a.userId);
        }
    }

    /** The account's withdrawals wait for a code sent by SMS before they go. */
    public void confirmWithdrawalsBySms(Accounts.Account a) {
        synchronized (server) {
            smsConfirm.add(a.userId);
        }
    }

    /** Sets the identity review state of the account's withdrawals (0: none needed). */
    public void setAuditStatus(Accounts.Account a, int status) {
        synchronized (server) {
            auditStatus.put(a.userId, status);
        }
    }

    int auditStatus(Accounts.Account a) {
        return auditStatus.getOrDefault(a.userId, 0);
    }

    /** The payer approves the mobile-money deposit on the phone: it succeeds and the amount goes to the balance. */
    public void approveOnPhone(Trade t) {
        synchronized (server) {
            t.status = 20;
            server.accounts.findById(t.userId).balance += t.amount;
        }
    }

    /** A card deposit the account made before (it has deposited). */
    public Trade pastDeposit(Accounts.Account a, long amount) {
        synchronized (server) {
            Trade t = newTrade(a, 1, amount, "card");
            t.status = 20;
            return t;
        }
    }

    public List<Trade> trades(Accounts.Account a) {
        synchronized (server) {
            List<Trade> out = new ArrayList<>();
            for (Trade t : trades.values()) if (t.userId.equals(a.userId)) out.add(t);
            return out;
        }
    }

    /**
     * The bank reports money paid into a SportyBank account number: the holder's balance grows by
     * the amount and a succeeded deposit trade records it. Null when no account has that number.
     */
    public Trade payIntoSportyBank(String accountNumber, long amount) {
        synchronized (server) {
            for (Map.Entry<String, SportyBankAccount> e : sportyBank.entrySet()) {
                if (!accountNumber.equals(e.getValue().number)) continue;
                Accounts.Account a = server.accounts.findById(e.getKey());
                Trade t = newTrade(a, 1, amount, "sportybank");
                t.status = 20;
                a.balance += amount;
                return t;
            }
            return null;
        }
    }

    // ---------------------------------------------------------------- endpoints

    /**
     * SportyBank, the personal bank account the deposit page offers: every account is offered one
     * (status 3, inactive, no number yet) until it opens it with a BVN of the register; then it is
     * active (2) with its own account number, in the BVN holder's name.
     */
    static final class SportyBankAccount {
        final long id;
        final long createTime = System.currentTimeMillis();
        int status = 3;
        String number, bvn, firstName, lastName;

        SportyBankAccount(long id) {
            this.id = id;
        }
    }

    private final Map<String, SportyBankAccount> sportyBank = new HashMap<>();
    static final int BVN_NOT_FOUND = 76103;

    private SportyBankAccount sportyBank(Accounts.Account a) {
        return sportyBank.computeIfAbsent(a.userId, k -> new SportyBankAccount(sportyBank.size() + 1));
    }

    private Reply sportyBankTotal(Req req) {
        Accounts.Account a = server.accounts.user(req);
        if (a == null) return Reply.status(401, "not logged in");
        sportyBank(a);
        return Reply.ok(obj("total", 1));
    }

    private Reply sportyBankAccounts(Req req) {
        Accounts.Account a = server.accounts.user(req);
        if (a == null) return Reply.status(401, "not logged in");
        return Reply.ok(obj("pageSize", 10, "pageNo", 1, "totalNum", 1,
                "entityList", List.of(sportyBankJson(sportyBank(a)))));
    }

    /** The BVN the account opened its SportyBank account with (none before). */
    private Reply sportyBankBvn(Req req) {
        Accounts.Account a = server.accounts.user(req);
        if (a == null) return Reply.status(401, "not logged in");
        SportyBankAccount s = sportyBank(a);
        return Reply.ok(obj("bvn", s.bvn, "firstName", s.firstName, "lastName", s.lastName,
                "userId", a.userId, "verifyFailureCount", 0));
    }

    /** The app sends its user id as bankCode and the BVN typed as accountNumber. */
    private Reply openSportyBank(Req req) {
        Accounts.Account a = server.accounts.user(req);
        if (a == null) return Reply.status(401, "not logged in");
        Verify.BvnRecord r = server.verify.record(req.param("accountNumber"));
        if (r == null) return Reply.fail(BVN_NOT_FOUND, "No bank holds this BVN.");
        SportyBankAccount s = sportyBank(a);
        if (s.number == null) {
            s.number = String.format("99%08d", s.id);
            s.bvn = r.bvn;
            s.firstName = r.firstName;
            s.lastName = r.lastName;
            s.status = 2;
        }
        return Reply.ok(sportyBankJson(s));
    }

    private static Map<String, Object> sportyBankJson(SportyBankAccount s) {
        return obj("id", s.id, "createTime", s.createTime, "accountNumber", s.number, "status", s.status,
                "bankName", s.number == null ? null : "Sporty Bank", "userFirstName", s.firstName,
                "userLastName", s.lastName);
    }

    /** Query type (0 all) and action (1 deposit, 2 withdraw): the account's saved cards and bank accounts. */
    /** The mobile-money operators each market's wallet takes: {country: [[payChId, name, prefix, deposit, withdraw]]}. */
    private final Map<String, List<Object[]>> mobileChannels = new HashMap<>(Map.of(
            "tz", List.<Object[]>of(new Object[] {91, "Tigo Pesa", "071", true, true}, new Object[] {102, "M-Pesa", "075", true, true},
                    new Object[] {111, "Airtel Money", "078", true, false}),
            "gh", List.<Object[]>of(new Object[] {51, "MTN Mobile Money", "024", true, true}),
            "ke", List.<Object[]>of(new Object[] {61, "M-Pesa", "07", true, true}),
            "ug", List.<Object[]>of(new Object[] {151, "Airtel Money", "075", true, true}),
            "zm", List.<Object[]>of(new Object[] {81, "Airtel Money", "097", true, true})));

    /** The deposit from which each market refunds the M-Pesa charges (pocket's deposit.range.free.threshold), in the app's units. */
    private static final Map<String, Long> FREE_DEPOSIT_THRESHOLD = Map.of("ke", 1000 * 10000L);

    /** The config deposit.range.free.threshold of a market, or null where it has none. */
    String freeDepositThreshold(String country) {
        Long threshold = FREE_DEPOSIT_THRESHOLD.get(country);
        return threshold == null ? null : String.valueOf(threshold);
    }

    /** The common config phone_number_prefix of a market: [{payChId, prefixes}] of its operators. */
    String phonePrefixes(String country) {
        List<Object> out = new ArrayList<>();
        for (Object[] c : mobileChannels.getOrDefault(country, List.of())) out.add(obj("payChId", c[0], "prefixes", List.of(c[2])));
        return StubServer.GSON.toJson(out);
    }

    /**
     * Query action 1 (deposit) or 2 (withdraw): the channels that take that action in the signed-in account's market (as
     * its deposits use them; the app keeps the site it started on in its address after the Region row), else the site's.
     */
    private Reply supportChannels(Req req) {
        boolean deposit = !"2".equals(req.param("action"));
        Accounts.Account a = server.accounts.user(req);
        List<Object> out = new ArrayList<>();
        for (Object[] c : mobileChannels.getOrDefault(a != null ? a.country : req.country, List.of())) {
            if (!(Boolean) c[deposit ? 3 : 4]) continue;
            out.add(obj("payChId", c[0], "channelShowName", c[1], "channelSendName", c[1],
                    "significantNumbers", List.of(c[2]), "supportDeposit", c[3], "supportWithdraw", c[4]));
        }
        return Reply.ok(obj("entityList", out));
    }

    private Reply bankAssets(Req req) {
        Accounts.Account a = server.accounts.user(req);
        if (a == null) return Reply.status(401, "not logged in");
        List<Object> cards = new ArrayList<>(), accounts = new ArrayList<>();
        for (Asset s : assetsByUser.getOrDefault(a.userId, List.of())) {
            if (s.card) {
                cards.add(obj("id", s.id, "cardNumber", mask(s.number), "cardType", "debit", "bankCode", s.bankCode,
                        "bankName", s.bankName, "cardBrand", "VISA", "cardExpDate", "12/30", "isDefault", s.isDefault));
            } else {
                accounts.add(obj("id", s.id, "accountNumber", s.number, "bankCode", s.bankCode, "bankName", s.bankName,
                        "accountName", s.holder));
            }
        }
        List<Object> mobiles = new ArrayList<>();
        for (Object[] m : mobilesByUser.getOrDefault(a.userId, List.of())) mobiles.add(obj("id", m[0], "phoneNo", m[1], "name", m[1]));
        return Reply.ok(obj("cards", cards, "accounts", accounts, "mobileMoneys", mobiles, "ussds", List.of()));
    }

    /**
     * A card deposit. Body: payAmount (1/10000), and bankAssetId (a saved card, payChId 1) or a new
     * card's cardNo, expiry, cvv and saveCard (payChId 22). The card processor is this server: a
     * saved card of the account, or a new card with a 16-digit number, an expiry MM/YY not past and
     * a 3-digit CVV, is charged at once (status 20) and the amount goes to the balance; a saved
     * new card becomes a bank asset. Anything else fails the trade (status 30). A saved account at
     * another bank (bankAssetId) or a typed bankCode and bankAccNum is a debit the bank's page approves.
     */
    private Reply cardDeposit(Req req) {
        Accounts.Account a = server.accounts.user(req);
        if (a == null) return Reply.status(401, "not logged in");
        JsonObject body = req.jsonObject();
        long amount = body.has("payAmount") ? body.get("payAmount").getAsBigDecimal().longValue() : 0;
        if (body.has("isConfirmAudit")) return bankWithdraw(a, body, amount);
        if (amount < MIN_DEPOSIT || amount > MAX_DEPOSIT) {
            return Reply.fail(AMOUNT_OUT_OF_RANGE, "The amount must be between 100 and 9,999,999.");
        }
        if (body.has("phoneNo") && body.has("payChId") && !body.has("cardNo") && !body.has("bankAssetId")) {
            // A mobile-money deposit of one of the market's operators (its payChId, or 40 with the operator's name as the
            // Ghana page sends it): processing until the payer approves it on the phone.
            int payChId = body.get("payChId").getAsInt();
            for (Object[] c : mobileChannels.getOrDefault(a.country, List.of())) {
                if (((Integer) c[0] == payChId || payChId == 40 && c[1].equals(str(body, "channel"))) && (Boolean) c[3]) return Reply.ok(tradeJson(newTrade(a, 1, amount, "momo"), null));
            }
            return Reply.fail(NO_SUCH_ASSET, "This operator does not take deposits.");
        }
        if (body.has("bankCode") && body.has("bankAccNum") && !body.has("cardNo") && !body.has("bankAssetId")) {
            // A deposit from an account at another bank: waiting (87) until the payer approves the debit on the bank's page.
            if (bankName(str(body, "bankCode")) == null) return Reply.fail(NO_SUCH_ASSET, "This bank does not take deposits.");
            return bankDebit(a, amount, req.country, new Asset(0, false, str(body, "bankAccNum"), str(body, "bankCode"), bankName(str(body, "bankCode"))));
        }
        Asset card = null;
        boolean charged;
        if (body.has("bankAssetId") && body.get("bankAssetId").getAsInt() > 0) {
            card = asset(a, body.get("bankAssetId").getAsInt());
            // A saved account at another bank: waiting (87) until the payer approves the debit on the bank's page.
            if (card != null && !card.card) return bankDebit(a, amount, req.country, card);
            if (card == null || !card.card) return Reply.fail(NO_SUCH_ASSET, "This card is not saved on your account.");
            charged = true;
        } else {
            String number = String.valueOf(str(body, "cardNo")).replaceAll("\\D", "");
            charged = number.length() == 16 && validExpiry(str(body, "expiry"))
                    && String.valueOf(str(body, "cvv")).matches("\\d{3}");
            if (charged && body.has("saveCard") && body.get("saveCard").getAsBoolean()) {
                card = saveCard(a, number, "GTBank");
                if (body.has("setDefault") && body.get("setDefault").getAsBoolean()) {
                    for (Asset o : assetsByUser.get(a.userId)) o.isDefault = o == card;
                }
            }
        }
        if (charged && "gh".equals(a.country)) {
            // Ghana: only a card whose 3-D Secure order was confirmed (and not used yet) is charged.
            CardCheck verified = null;
            for (CardCheck c : cardChecks.values()) {
                if (c.userId.equals(a.userId) && c.authenticated && !c.used && c.card.equals(cardKey(a, body))) verified = c;
            }
            if (verified == null) return Reply.fail(CARD_NOT_VERIFIED, "Please verify this card first.");
            verified.used = true;
        }
        Trade t = newTrade(a, 1, amount, "card");
        t.status = charged ? 20 : 30;
        if (charged) a.balance += amount;
        return Reply.ok(tradeJson(t, card));
    }

    /** Adds a mobile-money number: the market's length (10 digits in Nigeria, 9 elsewhere), no leading 0, not added twice. */
    private Reply addMobile(Accounts.Account a, JsonObject body) {
        String phone = String.valueOf(str(body, "phone"));
        int length = "ng".equals(a.country) ? 10 : 9;
        if (!phone.matches("[1-9]\\d{" + (length - 1) + "}")) return Reply.fail(NO_SUCH_ASSET, "Please enter a valid mobile number.");
        List<Object[]> mine = mobilesByUser.computeIfAbsent(a.userId, k -> new ArrayList<>());
        for (Object[] m : mine) if (m[1].equals(phone)) return Reply.fail(NO_SUCH_ASSET, "This number is already on your account.");
        mine.add(new Object[] {nextAssetId++, phone});
        return Reply.ok(obj("phone", phone));
    }

    private Reply signedIn(Req req, java.util.function.Function<Accounts.Account, Reply> then) {
        Accounts.Account a = server.accounts.user(req);
        return a == null ? Reply.status(401, "not logged in") : then.apply(a);
    }

    /** The card a body names: "asset:" and the saved card's id, else the typed number's digits; null if neither is a card of the account. */
    private String cardKey(Accounts.Account a, JsonObject body) {
        if (body.has("bankAssetId") && body.get("bankAssetId").getAsInt() > 0) {
            Asset card = asset(a, body.get("bankAssetId").getAsInt());
            return card != null && card.card ? "asset:" + card.id : null;
        }
        String number = String.valueOf(str(body, "cardNo")).replaceAll("\\D", "");
        return number.length() == 16 && validExpiry(str(body, "expiry")) ? number : null;
    }

    /** The card check before a verification: a saved card of the account or a well-formed new card passes. */
    private Reply cardCheck(Accounts.Account a, JsonObject body) {
        boolean passed = cardKey(a, body) != null;
        return new Reply(200, Reply.envelope(StubServer.SUCCESS, passed ? "" : "This card can't be used.",
                obj("passed-constraints-check", passed)));
    }

    /** Opens a 3-D Secure order for the card (every card here supports it). */
    private Reply cardVerify(Accounts.Account a, JsonObject body) {
        String card = cardKey(a, body);
        if (card == null) return Reply.fail(NO_SUCH_ASSET, "This card can't be used.");
        CardCheck c = new CardCheck("3DS" + (100000 + cardChecks.size()), "TX" + (500000 + cardChecks.size()), a.userId, card);
        cardChecks.put(c.orderId, c);
        return Reply.ok(obj("support3ds", true, "orderId", c.orderId, "txId", c.txId));
    }

    /** The issuer's page of the card's latest open order, as HTML: the amount and a form that confirms it here. */
    private Reply cardRedirect(Accounts.Account a, Req req) {
        JsonObject body = req.jsonObject();
        String card = cardKey(a, body);
        CardCheck open = null;
        for (CardCheck c : cardChecks.values()) if (c.userId.equals(a.userId) && !c.used && c.card.equals(card)) open = c;
        if (open == null) return Reply.fail(NO_SUCH_ASSET, "No verification is open for this card.");
        String amount = body.has("payAmount") ? body.get("payAmount").getAsBigDecimal().movePointLeft(4).toPlainString() : "";
        String html = "<html><body><h3>Card verification</h3><p>Confirm the payment of " + amount + "</p>"
                + "<form method=\"post\" action=\"" + server.baseUrl() + "/api/" + req.country
                + "/pocket/v1/bankAssets/card/3ds/" + open.orderId + "\"><button type=\"submit\">Confirm</button></form></body></html>";
        return Reply.ok(obj("redirectResponseUrl", html));
    }

    /**
     * Query bankAssetId: whether it is a card saved on the account (its CVV is on record) and
     * whether its deposits go through the withdrawal PIN (no account here has set one).
     */
    private Reply cardStatus(Req req) {
        Accounts.Account a = server.accounts.user(req);
        if (a == null) return Reply.status(401, "not logged in");
        Asset card = asset(a, Integer.parseInt(String.valueOf(req.param("bankAssetId"))));
        return Reply.ok(obj("cardExisted", card != null && card.card, "enablePin", false));
    }

    /**
     * A withdrawal to a bank account (the same bankTrade endpoint; its body carries isConfirmAudit
     * and withdrawPINCode): a saved account (bankAssetId) or a typed bankCode and bankAccNum. The
     * amount leaves the balance at once and the request is accepted for the bank (status 71).
     */
    private Reply bankWithdraw(Accounts.Account a, JsonObject body, long amount) {
        Asset to;
        if (body.has("bankAssetId") && body.get("bankAssetId").getAsInt() > 0) {
            to = asset(a, body.get("bankAssetId").getAsInt());
            if (to == null || to.card) return Reply.fail(NO_SUCH_ASSET, "This account is not saved on your account.");
        } else if (body.has("phoneNo") && !body.has("bankCode")) {
            // A withdrawal to the account's mobile money (Ghana's page sends the number and the amount).
            to = null;
        } else {
            to = findAccount(str(body, "bankCode"), str(body, "bankAccNum"));
            if (to == null) return Reply.fail(ACCOUNT_NOT_FOUND, "The bank account could not be found.");
        }
        if (amount < MIN_WITHDRAW || amount > MAX_DEPOSIT) {
            return Reply.fail(AMOUNT_OUT_OF_RANGE, "The amount must be between 1,000 and 9,999,999.");
        }
        if (amount > a.balance) return Reply.fail(Accounts.BALANCE_NOT_ENOUGH, "Your balance is not enough.");
        if (auditStatus(a) != 0) return Reply.fail(WITHDRAW_BLOCKED, "Withdrawals are blocked until your identity is verified.");
        if (smsConfirm.contains(a.userId)) {
            Trade waiting = newTrade(a, 2, amount, to == null ? "momo" : "bank");
            waiting.status = 81;
            waiting.to = to;
            return Reply.ok(tradeJson(waiting, to));
        }
        a.balance -= amount;
        Trade t = newTrade(a, 2, amount, to == null ? "momo" : "bank");
        t.status = 71;
        return Reply.ok(tradeJson(t, to));
    }

    /** What the account can withdraw now: all of its balance. */
    private Reply withdrawInfo(Req req) {
        Accounts.Account a = server.accounts.user(req);
        if (a == null) return Reply.status(401, "not logged in");
        return Reply.ok(obj("hasInfo", true, "maxWithdrawAmount", String.valueOf(a.balance),
                "message", "You can withdraw your whole balance.", "whTaxData", null));
    }

    /** 90: the account has made no deposit, 91: only deposits still processing, 92: one has succeeded. */
    private Reply depositState(Req req) {
        Accounts.Account a = server.accounts.user(req);
        if (a == null) return Reply.status(401, "not logged in");
        int state = 90;
        for (Trade t : trades.values()) {
            if (!t.userId.equals(a.userId) || t.type != 1) continue;
            if (t.status == 20) { state = 92; break; }
            state = 91;
        }
        return Reply.ok(obj("state", state));
    }

    /**
     * Transfers to another user open once the account has set its withdrawal PIN (the PIN
     * signs each transfer); limits in the app's units.
     */
    private Reply transferStatus(Req req) {
        Accounts.Account a = server.accounts.user(req);
        if (a == null) return Reply.status(401, "not logged in");
        boolean pin = server.pin.pin(a) != null;
        return Reply.ok(obj("enableTransfer", pin, "enableTime", 0, "bvn", true, "email", true, "withdrawPin", pin,
                "minTransferAmount", MIN_TRANSFER, "maxTransferAmount", MAX_TRANSFER,
                "maxDailyTransferAmount", MAX_TRANSFER * 5, "maxRecipients", 5));
    }

    /** The phones the account has sent money to, the latest first. */
    private Reply transferRecipients(Req req) {
        Accounts.Account a = server.accounts.user(req);
        if (a == null) return Reply.status(401, "not logged in");
        List<Object> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        List<Trade> mine = trades(a);
        for (int i = mine.size() - 1; i >= 0; i--) {
            Trade t = mine.get(i);
            if (t.type == 3 && t.amount < 0 && !seen.contains(t.detail)) {
                seen.add(t.detail);
                out.add(obj("phone", t.detail));
            }
        }
        return Reply.ok(out);
    }

    /**
     * Body: payAmount, phoneCountryCode, phoneNo (and withdrawPINCode on submit). Resolve checks
     * the recipient (a registered user other than the sender) and the amount; submit also checks
     * the PIN, then moves the amount from the sender's balance to the recipient's.
     */
    private Reply transfer(Req req, boolean submit) {
        Accounts.Account a = server.accounts.user(req);
        if (a == null) return Reply.status(401, "not logged in");
        JsonObject body = req.jsonObject();
        String phone = String.valueOf(str(body, "phoneNo")).replaceAll("\\D", "");
        Accounts.Account to = server.accounts.find(phone);
        if (to == null && !phone.startsWith("0")) to = server.accounts.find("0" + phone);
        if (to == null) return Reply.fail(RECIPIENT_NOT_REGISTERED, "This phone number is not registered.");
        if (to == a) return Reply.fail(RECIPIENT_IS_SENDER, "You cannot transfer to yourself.");
        long amount = body.has("payAmount") ? body.get("payAmount").getAsBigDecimal().longValue() : 0;
        if (amount < MIN_TRANSFER || amount > MAX_TRANSFER) {
            return Reply.fail(AMOUNT_OUT_OF_RANGE, "The amount must be between 100 and 1,000,000.");
        }
        if (amount > a.balance) return Reply.fail(Accounts.BALANCE_NOT_ENOUGH, "Your balance is not enough.");
        String code = str(body, "phoneCountryCode");
        if (!submit) return Reply.ok(obj("recipientPhoneCountryCode", code, "recipientPhoneNo", to.username, "payAmount", amount));
        // The PIN travels as typed here (the PIN service's own checks take it in Base64).
        String pin = server.pin.pin(a);
        if (pin == null || !pin.equals(str(body, "withdrawPINCode"))) return Reply.fail(Pin.INCORRECT_PIN, "Incorrect PIN.");
        a.balance -= amount;
        to.balance += amount;
        Trade out = newTrade(a, 3, -amount, "transfer");
        out.status = 20;
        out.detail = to.username;
        Trade in = newTrade(to, 3, amount, "transfer");
        in.status = 20;
        in.detail = a.username;
        return Reply.ok(obj("status", 20, "tradeId", out.tradeId, "recipientPhoneCountryCode", code,
                "recipientPhone", to.username, "initAmount", String.valueOf(amount)));
    }

    /** 360 while the account must still confirm its name before withdrawing, else 0. */
    private Reply withdrawRestriction(Req req) {
        Accounts.Account a = server.accounts.user(req);
        if (a == null) return Reply.status(401, "not logged in");
        return Reply.ok(nameToConfirm.contains(a.userId) ? 360 : 0);
    }

    /** Query bankCode, accountNo: the holder's name of a bank account on record. */
    private Reply accountName(Req req) {
        Asset s = findAccount(req.param("bankCode"), req.param("accountNo"));
        if (s == null || s.holder == null) return Reply.fail(ACCOUNT_NOT_FOUND, "The bank account could not be found.");
        return Reply.ok(obj("bankAccName", s.holder));
    }

    private Asset findAccount(String bankCode, String number) {
        for (List<Asset> list : assetsByUser.values()) {
            for (Asset s : list) if (!s.card && s.number.equals(number) && s.bankCode.equals(bankCode)) return s;
        }
        return null;
    }

    /** Query id: a trade of the account. */
    private Reply tradeDetail(Req req) {
        Accounts.Account a = server.accounts.user(req);
        if (a == null) return Reply.status(401, "not logged in");
        Trade t = trades.get(req.param("id"));
        if (t == null || !t.userId.equals(a.userId)) return Reply.fail(NO_SUCH_ASSET, "No such trade.");
        return Reply.ok(tradeJson(t, null));
    }

    Trade newTrade(Accounts.Account a, int type, long amount, String channel) {
        Trade t = new Trade(String.format("T%08d", nextTradeId++), a.userId, type, amount, channel);
        trades.put(t.tradeId, t);
        return t;
    }

    /**
     * The submit of a withdrawal waiting for its SMS code (status 81; body type 1 with the sms code),
     * or null when the trade is no such withdrawal of the account: the code last sent to the
     * account's phone lets the withdrawal go (71), any other is refused (11700).
     */
    Reply submitSmsCode(Accounts.Account a, String tradeId, JsonObject body) {
        synchronized (server) {
            Trade t = trades.get(tradeId);
            if (t == null || t.status != 81 || !t.userId.equals(a.userId)) return null;
            String code = server.accounts.lastOtp(a.username);
            if (code == null || !code.equals(str(body, "sms"))) return Reply.fail(11700, "The verification code is wrong.");
            if (t.amount > a.balance) return Reply.fail(Accounts.BALANCE_NOT_ENOUGH, "Your balance is not enough.");
            a.balance -= t.amount;
            t.status = 71;
            return Reply.ok(tradeJson(t, t.to));
        }
    }

    /** A deposit from an account at another bank: it waits (87) for the payer's approval on the bank's page. */
    private Reply bankDebit(Accounts.Account a, long amount, String country, Asset from) {
        Trade t = newTrade(a, 1, amount, "bank");
        t.to = from;
        t.status = 87;
        return Reply.ok(bankTradeJson(t, country));
    }

    /** A bank deposit's state; while it waits (87), the bank's page where the payer approves it (jumpUrl). */
    private Map<String, Object> bankTradeJson(Trade t, String country) {
        Map<String, Object> json = tradeJson(t, t.to);
        if (t.status == 87) json.put("jumpUrl", server.baseUrl() + "/api/" + country + "/pocket/v1/bankTrades/" + t.tradeId + "/approve");
        return json;
    }

    /** The trades/cydaNex/data answer for a trade of the account here (a mobile-money deposit), or null when the trade is none. */
    Reply tradeData(Accounts.Account a, String tradeId) {
        synchronized (server) {
            Trade t = trades.get(tradeId);
            if (t == null || !t.userId.equals(a.userId)) return null;
            return Reply.ok(obj("tradeId", t.tradeId, "status", t.status, "payAmount", t.amount));
        }
    }

    /** The trades/status answer for a bank deposit of the account, or null when the trade is none. */
    Reply bankTradeStatus(Accounts.Account a, String tradeId, String country) {
        synchronized (server) {
            Trade t = trades.get(tradeId);
            if (t == null || !"bank".equals(t.channel) || !t.userId.equals(a.userId)) return null;
            return Reply.ok(bankTradeJson(t, country));
        }
    }

    Map<String, Object> tradeJson(Trade t, Asset asset) {
        return obj("tradeId", t.tradeId, "status", t.status, "amount", String.valueOf(t.amount / 10000.0),
                "initAmount", t.amount, "acceptTime", t.createTime,
                "counterAuthority", asset != null ? asset.bankName : null,
                "counterPart", asset != null ? mask(asset.number) : null);
    }

    private Asset asset(Accounts.Account a, int id) {
        for (Asset s : assetsByUser.getOrDefault(a.userId, List.of())) if (s.id == id) return s;
        return null;
    }

    /** MM/YY (or MMYY) of a month not yet past. */
    static boolean validExpiry(String expiry) {
        String d = String.valueOf(expiry).replaceAll("\\D", "");
        if (d.length() != 4) return false;
        int month = Integer.parseInt(d.substring(0, 2)), year = 2000 + Integer.parseInt(d.substring(2));
        java.time.YearMonth now = java.time.YearMonth.now();
        return month >= 1 && month <= 12 && !java.time.YearMonth.of(year, month).isBefore(now);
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
