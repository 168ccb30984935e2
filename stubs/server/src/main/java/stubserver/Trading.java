// The backend stand-in for this project: the bank-transfer deposit of the payment backend
// ("pocket"). A transfer deposit opens a trade that waits for the bank (status 11) with the
// one-time account the money is to be sent to; the transfer's arrival at that account (arrive(),
// what the bank's notice does) credits the amount to the user's balance once and makes the trade
// succeed (status 20). The app asks the trade's state again through the trade's submit endpoint.
// When the money reached the account but the bank's notice never came (stuck()), the user claims
// the deposit manually with the bank's transaction id, which credits it the same way once.
// The stuck-transaction check (trades/status) asks the bank about one trade again, which credits such
// money the same way. The transaction list (Trades) lists the transfers as deposits, pending until credited. Transfer providers are not rebuilt.
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class Trading {
    /** The pay channel of a bank-transfer deposit, as the app sends it (payChId). */
    static final int TRANSFER_CHANNEL = 25;
    static final String TRANSFER_BANK = "Paystack-Titan";

    /** A bank-transfer deposit: whose it is, its amount (1/10000), the account to pay into, its status. */
    public static final class Transfer {
        public final String tradeId;
        final Accounts.Account account;
        public final long amount;
        public final String accountNumber;
        public int status = 11;
        final long createTime = System.currentTimeMillis();

        Transfer(String tradeId, Accounts.Account account, long amount, String accountNumber) {
            this.tradeId = tradeId;
            this.account = account;
            this.amount = amount;
            this.accountNumber = accountNumber;
        }
    }

    private final StubServer server;
    private final Map<String, Transfer> transfers = new LinkedHashMap<>();
    /** The bank's transaction ids of money that reached a transfer's account without its notice. */
    private final Map<String, Transfer> unnoticed = new LinkedHashMap<>();
    private int next = 1;

    Trading(StubServer server) {
        this.server = server;
        server.on("POST", "pocket/v1/bankTrades/transfer", this::transfer);
        server.on("POST", "pocket/v1/trades/{tradeId}/submit", this::submit);
        server.on("POST", "pocket/v1/trades/manualClaim", this::manualClaim);
        server.on("GET", "pocket/v1/trades/status", this::status);
    }

    /** Body {payAmount, payChId, currency, phoneNo}: a new transfer deposit of the signed-in user. */
    private Reply transfer(Req req) {
        Accounts.Account a = server.accounts.user(req);
        if (a == null) return Reply.status(401, "not logged in");
        JsonObject body = req.jsonObject();
        long amount = body.has("payAmount") ? body.get("payAmount").getAsLong() : 0;
        if (!body.has("payChId") || body.get("payChId").getAsInt() != TRANSFER_CHANNEL) {
            return Reply.fail(Payments.NO_SUCH_ASSET, "This pay channel takes no bank transfer.");
        }
        if (amount < Payments.MIN_DEPOSIT || amount > Payments.MAX_DEPOSIT) {
            return Reply.fail(Payments.AMOUNT_OUT_OF_RANGE, "The amount must be between 100 and 9,999,999.");
        }
        return Reply.ok(json(open(a, amount)));
    }

    private Transfer open(Accounts.Account a, long amount) {
        int n = next++;
        Transfer t = new Transfer(String.format("BT%07d", n), a, amount, String.format("99%08d", n));
        transfers.put(t.tradeId, t);
        return t;
    }

    /**
     * Body {chTxId}: the bank's transaction id of a deposit that did not arrive. A transfer of the
     * user whose money came with that id is credited now; an id that names none is no match.
     */
    private Reply manualClaim(Req req) {
        Accounts.Account a = server.accounts.user(req);
        if (a == null) return Reply.status(401, "not logged in");
        Transfer t = unnoticed.get(String.valueOf(Configs.str(req.jsonObject(), "chTxId")).trim());
        if (t == null || t.account != a) {
            return Reply.ok(obj("isMatch", 0, "finalStatus", 0,
                    "reason", "No deposit found. Check the transaction ID on your bank receipt and try again."));
        }
        boolean credited = t.status == 11;
        credit(t);
        return Reply.ok(obj("isMatch", 1, "finalStatus", t.status, "reason", credited
                ? "Deposit found. " + String.format("%,.2f", t.amount / 10000.0) + " has been added to your balance."
                : "Deposit already credited. Trade " + t.tradeId + " was added to your balance before."));
    }

    /** The trade's state, asked again while the app waits for the transfer. */
    private Reply submit(Req req) {
        Accounts.Account a = server.accounts.user(req);
        if (a == null) return Reply.status(401, "not logged in");
        Transfer t = transfers.get(req.param("tradeId"));
        Reply waiting = t == null ? server.payments.submitSmsCode(a, req.param("tradeId"), req.jsonObject()) : null;
        if (waiting != null) return waiting;
        if (t == null || t.account != a) return Reply.fail(Payments.NO_SUCH_ASSET, "No such trade.");
        return Reply.ok(json(t));
    }

    /**
     * Query tradeId: the stuck-transaction check (a deposit from another bank answers its own state, Payments). The trade is checked with its bank again: money that reached
     * its account without the notice is credited now; the trade's state as it then stands.
     */
    private Reply status(Req req) {
        Accounts.Account a = server.accounts.user(req);
        if (a == null) return Reply.status(401, "not logged in");
        Transfer t = transfers.get(String.valueOf(req.param("tradeId")).trim());
        Reply bank = t == null ? server.payments.bankTradeStatus(a, String.valueOf(req.param("tradeId")).trim(), req.country) : null;
        if (bank != null) return bank;
        if (t == null || t.account != a) return Reply.fail(Payments.NO_SUCH_ASSET, "No transaction with this number.");
        if (unnoticed.containsValue(t)) credit(t);
        return Reply.ok(json(t));
    }

    /** The money of the trade reached its one-time account: the balance goes up once. */
    public void arrive(String tradeId) {
        synchronized (server) {
            Transfer t = transfers.get(tradeId);
            if (t != null) credit(t);
        }
    }

    /**
     * A transfer deposit of the account whose money reached its one-time account without the
     * bank's notice, so it still waits: the bank's transaction id the user's receipt shows.
     */
    public String stuck(Accounts.Account a, long amount) {
        synchronized (server) {
            Transfer t = open(a, amount);
            String bankTxId = "FT" + t.accountNumber.substring(2) + t.amount / 10000;
            unnoticed.put(bankTxId, t);
            return bankTxId;
        }
    }

    private static void credit(Transfer t) {
        if (t.status != 11) return;
        t.account.balance += t.amount;
        t.status = 20;
    }

    /** The account's newest transfer deposit, or null. */
    public Transfer last(Accounts.Account a) {
        synchronized (server) {
            Transfer found = null;
            for (Transfer t : transfers.values()) if (t.account == a) found = t;
            return found;
        }
    }

    /**
     * The account's transfer deposits as statements of its transaction list: one still waiting for
     * the bank is a pending deposit (10), one credited a successful one.
     */
    List<Map<String, Object>> statements(Accounts.Account a) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Transfer t : transfers.values()) {
            if (t.account != a) continue;
            int status = t.status == 11 ? 10 : t.status;
            out.add(obj("tradeId", t.tradeId, "orderId", null, "createTime", t.createTime, "bizType", 1,
                    "bizTypeName", "Deposit", "amount", t.amount, "amountSign", 1, "status", status,
                    "status_refine", status == 20 ? "Successful" : "Pending"));
        }
        return out;
    }

    private Map<String, Object> json(Transfer t) {
        return obj("tradeId", t.tradeId, "status", t.status, "amount", String.valueOf(t.amount / 10000.0),
                "initAmount", t.amount, "counterAuthority", TRANSFER_BANK, "counterPart", t.accountNumber);
    }
}
