// Part of the backend stand-in (see StubServer): the withdrawal requests of each account that a
// partner (an agent shop) pays out in cash: the list, one request's details, and cancelling it,
// which refunds the amount to the balance (less the cancellation fee once a partner accepted it).
// It also keeps the partner shops (their codes): a withdrawal request names one by its code, and
// takes its amount and the partner's fee (the config common/application/partner_withdraw_fee)
// off the balance at once.
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class Trades {
    static final int STATUS_CHANGED = 19002;

    /** One offline withdrawal request; amounts in 1/10000, times in milliseconds. */
    public static final class Request {
        public final String tradeId;
        final Accounts.Account account;
        public int status = 10;
        final long amount;
        final long partnerFee;
        final String partnerCode;
        final String partnerInfo;
        long cancelFee;
        long charged;
        String pin;
        final long requestTime = System.currentTimeMillis();
        long approveTime;
        long finishTime;

        Request(String tradeId, Accounts.Account account, long amount, long partnerFee, String partnerCode, String partnerInfo) {
            this.tradeId = tradeId;
            this.account = account;
            this.amount = amount;
            this.partnerFee = partnerFee;
            this.partnerCode = partnerCode;
            this.partnerInfo = partnerInfo;
        }

        Map<String, Object> json() {
            return StubServer.obj("tradeId", tradeId, "status", status, "initAmount", amount, "ptnFee", partnerFee,
                    "cancelFee", cancelFee, "ptnCode", partnerCode, "ptnInfo", partnerInfo, "pin", pin,
                    "requestTime", requestTime, "approveTime", approveTime, "finishTime", finishTime);
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final StubServer server;
    /** Newest last. */
    private final Map<String, Request> requests = new LinkedHashMap<>();
    private int next = 1;
    /** The partner shops by code: their account id and the line the app shows of them. */
    private final Map<String, String[]> partners = new LinkedHashMap<>();

    Trades(StubServer server) {
        this.server = server;
        server.configs.set("common", "application", "partner_withdraw_fee",
                StubServer.GSON.toJson(StubServer.obj("rate", "0.01", "maxAmount", "50")));
        server.on("GET", "partner/account/id/byCode", this::partnerByCode);
        server.on("POST", "pocket/v1/offlineTrades/withdraw", req -> signedIn(req, a -> submit(req, a)));
        server.on("GET", "pocket/v1/offlineTrades/withdraw/list", req -> signedIn(req, a -> list(req, a)));
        server.on("POST", "pocket/v1/offlineTrades/withdraw/cancel", req -> signedIn(req, a -> cancel(req, a)));
        server.on("GET", "pocket/v1/bankTrades/withdraw/detail", req -> signedIn(req, a -> detail(req, a)));
        server.on("POST", "pocket/v1/bankTrades/withdraw/cancel", req -> signedIn(req, a -> cancel(req, a)));
        server.on("GET", "pocket/v1/statements/search", req -> signedIn(req, a -> search(req, a)));
        server.on("GET", "pocket/v1/statements/list", req -> signedIn(req, a -> page(req, a)));
        server.on("GET", "pocket/v1/statements/detail", req -> signedIn(req, a -> {
            for (Map<String, Object> s : statements(a)) if (s.get("tradeId").equals(req.param("tradeId"))) return Reply.ok(s);
            return Reply.fail(19001, "No such transaction.");
        }));
    }

    // ---------------------------------------------------------------- for tests and other groups

    /** The account's requests, oldest first. */
    public List<Request> requestsOf(Accounts.Account account) {
        synchronized (server) {
            List<Request> mine = new ArrayList<>();
            for (Request r : requests.values()) if (r.account == account) mine.add(r);
            return mine;
        }
    }

    /** A partner shop that pays withdrawals out in cash under its code. */
    public void openPartner(String code, String name) {
        synchronized (server) {
            partners.put(code, new String[]{String.valueOf(700000 + partners.size()), name});
        }
    }

    /** A cash-out request at the partner: the amount leaves the balance now. */
    public Request withdrawOffline(Accounts.Account account, long amount, String partnerCode) {
        return withdrawOffline(account, amount, amount / 100, amount, partnerCode);
    }

    /** charged: what leaves the balance now (and comes back, less any cancellation fee, on a cancel). */
    private Request withdrawOffline(Accounts.Account account, long amount, long fee, long charged, String partnerCode) {
        synchronized (server) {
            if (charged > account.balance) throw new IllegalArgumentException("balance not enough");
            account.balance -= charged;
            String[] partner = partners.get(partnerCode);
            Request r = new Request("OW" + (500000 + next++), account, amount, fee, partnerCode,
                    partner == null ? "Partner " + partnerCode : partner[1]);
            r.charged = charged;
            requests.put(r.tradeId, r);
            return r;
        }
    }

    /** The partner accepts the request and gives it the pin the customer shows at the shop. */
    public void accept(Request r) {
        synchronized (server) {
            r.status = 12;
            r.pin = String.format("%04d", RANDOM.nextInt(10_000));
            r.approveTime = System.currentTimeMillis();
        }
    }

    // ---------------------------------------------------------------- endpoints

    private Reply signedIn(Req req, java.util.function.Function<Accounts.Account, Reply> then) {
        Accounts.Account a = server.accounts.user(req);
        return a == null ? Reply.status(401, "not logged in") : then.apply(a);
    }

    /** The partner shop of a code; 19001 when no shop has it. */
    private Reply partnerByCode(Req req) {
        String[] partner = partners.get(String.valueOf(req.param("code")));
        if (partner == null) return Reply.fail(19001, "Invalid partner code.");
        return Reply.ok(StubServer.obj("accountId", partner[0], "info", partner[1]));
    }

    /**
     * A withdrawal request at a partner shop: payAmount (in 1/10000) and ptnCode. The amount must
     * be whole and at least 50, and the balance must cover it with the partner's fee (rate of the
     * amount, at most maxAmount).
     */
    private Reply submit(Req req, Accounts.Account a) {
        com.google.gson.JsonObject body = req.jsonObject();
        String code = body.has("ptnCode") ? body.get("ptnCode").getAsString() : "";
        if (!partners.containsKey(code)) return Reply.fail(62100, "Invalid partner code.");
        long amount = body.get("payAmount").getAsBigDecimal().longValue();
        if (amount < 50 * 10000L || amount % 10000 != 0) return Reply.fail(62300, "Please enter a whole amount of at least 50.");
        com.google.gson.JsonObject fee = com.google.gson.JsonParser.parseString(
                server.configs.value("common", "application", "partner_withdraw_fee")).getAsJsonObject();
        long partnerFee = Math.min(new java.math.BigDecimal(fee.get("rate").getAsString()).multiply(java.math.BigDecimal.valueOf(amount)).longValue(),
                new java.math.BigDecimal(fee.get("maxAmount").getAsString()).movePointRight(4).longValue());
        if (amount + partnerFee > a.balance) return Reply.fail(61200, "Your balance is not enough for this withdrawal.");
        Request r = withdrawOffline(a, amount, partnerFee, amount + partnerFee, code);
        return Reply.ok(StubServer.obj("tradeId", r.tradeId, "acceptTime", r.requestTime, "feeAmount", partnerFee));
    }

    /** pageSize rows of the account's requests, newest first, after the one with lastId (if any). */
    private Reply list(Req req, Accounts.Account a) {
        List<Request> mine = new ArrayList<>();
        for (Request r : requests.values()) if (r.account == a) mine.add(0, r);
        String lastId = req.param("lastId");
        int from = 0;
        if (lastId != null && !lastId.isEmpty()) {
            while (from < mine.size() && !mine.get(from).tradeId.equals(lastId)) from++;
            from++;
        }
        int size = Integer.parseInt(req.param("pageSize") == null ? "10" : req.param("pageSize"));
        List<Object> page = new ArrayList<>();
        for (int i = from; i < Math.min(mine.size(), from + size); i++) page.add(mine.get(i).json());
        return Reply.ok(StubServer.obj("entityList", page));
    }

    /**
     * The account's statements (its withdrawal requests and its bets) whose trade number or ticket
     * id is the keyword; option 0 looks at the last 30 days, option 1 at the older history.
     */
    private Reply search(Req req, Accounts.Account a) {
        String keyword = String.valueOf(req.param("keyword"));
        boolean older = "1".equals(req.param("option"));
        long since = System.currentTimeMillis() - 30L * 24 * 3600 * 1000;
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> s : statements(a)) {
            boolean recent = (long) s.get("createTime") >= since;
            if (recent != older && (keyword.equalsIgnoreCase((String) s.get("tradeId")) || keyword.equalsIgnoreCase((String) s.get("orderId")))) {
                found.add(s);
            }
        }
        return Reply.ok(StubServer.obj("totalNum", found.size(), "statements", found));
    }

    /**
     * pageSize of the account's statements of the category (0 all, else its business type: 1
     * deposits, 2 withdrawals, 3 bets ...) created from startTime to endTime (without them, the
     * whole history: the older-history list), newest first, after the
     * one with lastId (if any); with whether one of them is still pending, and whether a deposit
     * among them is (a deposit that may need claiming by hand).
     */
    private Reply page(Req req, Accounts.Account a) {
        int category = req.param("category") == null ? 0 : Integer.parseInt(req.param("category"));
        long start = req.param("startTime") == null ? 0 : Long.parseLong(req.param("startTime"));
        long end = req.param("endTime") == null ? Long.MAX_VALUE : Long.parseLong(req.param("endTime"));
        int size = req.param("pageSize") == null ? 20 : Integer.parseInt(req.param("pageSize"));
        String lastId = req.param("lastId");
        boolean after = lastId == null || lastId.isEmpty();
        boolean pending = false;
        boolean pendingDeposit = false;
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : statements(a)) {
            long time = (long) s.get("createTime");
            int type = (int) s.get("bizType");
            if (time < start || time > end || (category != 0 && type != category)) continue;
            boolean waiting = (int) s.get("status") == 10;
            pending |= waiting;
            pendingDeposit |= waiting && type == 1;
            if (!after) {
                after = lastId.equals(s.get("tradeId"));
                continue;
            }
            if (out.size() < size) out.add(s);
        }
        return Reply.ok(StubServer.obj("statements", out, "hasPending", pending, "showFixStatus", pendingDeposit));
    }

    /** The account's statements, newest first: its withdrawal requests, its payments (deposits, withdrawals, transfers, international ones too) and the bets it placed. */
    List<Map<String, Object>> statements(Accounts.Account a) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Request r : requests.values()) {
            if (r.account != a) continue;
            out.add(StubServer.obj("tradeId", r.tradeId, "orderId", null, "createTime", r.requestTime, "bizType", 2,
                    "bizTypeName", "Withdrawal", "amount", r.amount, "amountSign", 2, "status", r.status,
                    "status_refine", r.status == 35 || r.status == 36 ? "Cancelled" : r.status == 20 ? "Successful" : "Pending"));
        }
        out.addAll(server.globalPay.statements(a));
        out.addAll(server.trading.statements(a));
        for (Payments.Trade t : server.payments.trades(a)) {
            out.add(StubServer.obj("tradeId", t.tradeId, "orderId", null, "createTime", t.createTime, "bizType", t.type,
                    "bizTypeName", t.type == 1 ? "Deposit" : t.type == 2 ? "Withdrawal" : "Transfer", "amount", t.amount,
                    "amountSign", t.type == 1 ? 1 : 2, "status", t.status,
                    "status_refine", t.status == 20 ? "Successful" : t.status == 30 ? "Failed" : "Pending"));
        }
        for (Map<String, Object> o : server.sportsbook.orders(a.userId)) {
            long stake = new java.math.BigDecimal(String.valueOf(o.get("totalStake"))).movePointRight(4).longValue();
            out.add(StubServer.obj("tradeId", "B" + o.get("orderId"), "orderId", o.get("orderId"), "createTime", o.get("createTime"),
                    "bizType", 3, "bizTypeName", "Sports Bet", "amount", stake, "amountSign", 2, "status", 20,
                    "status_refine", "Successful"));
        }
        out.sort((x, y) -> Long.compare((long) y.get("createTime"), (long) x.get("createTime")));
        return out;
    }

    private Reply detail(Req req, Accounts.Account a) {
        Request r = requests.get(String.valueOf(req.param("tradeId")));
        if (r == null || r.account != a) return Reply.fail(19001, "No such request.");
        return Reply.ok(r.json());
    }

    /**
     * A waiting request is cancelled with a full refund (35); an accepted one costs the
     * cancellation fee of the config pocket/application/fee.withdrawCancel.amount (36). Any
     * other status can no longer be cancelled.
     */
    private Reply cancel(Req req, Accounts.Account a) {
        Request r = requests.get(String.valueOf(req.param("tradeId")));
        if (r == null || r.account != a) return Reply.fail(19001, "No such request.");
        if (r.status != 10 && r.status != 11 && r.status != 12) return Reply.fail(STATUS_CHANGED, "The request's status has changed.");
        if (r.status == 12) {
            String fee = server.configs.value("pocket", "application", "fee.withdrawCancel.amount");
            r.cancelFee = fee == null ? 0 : Long.parseLong(fee);
        }
        r.status = r.cancelFee > 0 ? 36 : 35;
        r.finishTime = System.currentTimeMillis();
        a.balance += r.charged - r.cancelFee;
        return Reply.ok(StubServer.obj("tradeId", r.tradeId, "cancelTime", r.finishTime));
    }
}
