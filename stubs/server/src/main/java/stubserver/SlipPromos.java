// The backend stand-in for this project: the bet slip's promotions. Free-bet gifts kept per account
// (PromotionApiService promotion/v1/gifts lists the caller's usable ones, gifts/count counts them) and spent by an order that
// names one (orders/order giftId: the gift pays its value of the stake, the balance the rest), and the
// One Cut of an order (its ticket's cutbet) kept with the stored order.
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class SlipPromos {
    private final StubServer server;

    /** One free-bet gift of an account; amounts in 1/10000. */
    public static final class Gift {
        public final String giftId;
        final String userId;
        final long value;
        final long leastOrderAmount;
        public boolean used;
        /** The business the gift is for (1 sports, 4 BingoWin). */
        public int bizType = 1;

        Gift(String giftId, String userId, long value, long leastOrderAmount) {
            this.giftId = giftId;
            this.userId = userId;
            this.value = value;
            this.leastOrderAmount = leastOrderAmount;
        }
    }

    private final List<Gift> gifts = new ArrayList<>();
    private int nextGift = 1;

    SlipPromos(StubServer server) {
        this.server = server;
        server.on("GET", "promotion/v1/gifts", this::usableGifts);
        server.on("POST", "promotion/v1/gifts/count", this::giftCount);
    }

    /** Gives the account a free-bet gift (kind 1, sports) worth value, usable from leastOrderAmount. */
    public Gift give(Accounts.Account user, long value, long leastOrderAmount) {
        synchronized (server) {
            Gift g = new Gift("G" + (1000 + nextGift++), user.userId, value, leastOrderAmount);
            gifts.add(g);
            return g;
        }
    }

    /** The caller's unused gifts, in the Gift shape the app reads. */
    private Reply usableGifts(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        List<Object> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Gift g : gifts) {
            if (!g.userId.equals(user.userId) || g.used) continue;
            out.add(json(g, user, now));
        }
        return Reply.ok(out);
    }

    /** The gift in the Gift shape the app reads (status 30 usable, 40 used). */
    static Map<String, Object> json(Gift g, Accounts.Account user, long now) {
        return obj("giftId", g.giftId, "kind", 1, "type", 1, "status", g.used ? 40 : 30, "curBal", g.used ? 0 : g.value,
                "initBal", g.value, "leastOrderAmount", g.leastOrderAmount, "displayTitle", "Free bet", "currency", user.country,
                "bizTypeScope", List.of(g.bizType), "betTypeScope", List.of(1, 2, 3), "deliveryTime", now,
                "usableTime", now, "expireTime", now + 7L * 24 * 3600 * 1000);
    }

    /** The account's gifts, used or not, in the order they were given. */
    public List<Gift> giftsOf(Accounts.Account user) {
        List<Gift> out = new ArrayList<>();
        for (Gift g : gifts) {
            if (g.userId.equals(user.userId)) out.add(g);
        }
        return out;
    }

    /** How many unused gifts the caller holds (totalNum). */
    private Reply giftCount(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        int n = 0;
        for (Gift g : gifts) {
            if (g.userId.equals(user.userId) && !g.used) n++;
        }
        return Reply.ok(obj("totalNum", n));
    }

    Gift gift(Accounts.Account user, JsonObject body) {
        String id = Configs.str(body, "giftId");
        if (id == null) return null;
        for (Gift g : gifts) {
            if (g.giftId.equals(id) && g.userId.equals(user.userId)) return g;
        }
        return null;
    }

    /**
     * For orders/order: null when the order names no gift, or a usable gift of the caller whose least
     * order amount the stake meets and the amount paid is the stake less the gift's value; else the refusal.
     */
    Reply giftRefusal(Accounts.Account user, JsonObject body, long stake, long pay) {
        if (Configs.str(body, "giftId") == null) return null;
        Gift g = gift(user, body);
        if (g == null || g.used) return Reply.fail(Sportsbook.INVALID, "This gift can't be used.");
        if (stake < g.leastOrderAmount) return Reply.fail(Sportsbook.INVALID, "The stake is below the gift's minimum.");
        if (pay != stake - Math.min(g.value, stake)) return Reply.fail(Sportsbook.INVALID, "The amount paid is wrong.");
        return null;
    }

    /** Spends the order's gift and keeps its gift and One Cut with the stored order. */
    void onPlaced(Accounts.Account user, JsonObject body, Map<String, Object> order) {
        Gift g = gift(user, body);
        if (g != null) {
            g.used = true;
            order.put("giftId", g.giftId);
        }
        JsonObject ticket = body.getAsJsonObject("ticket");
        if (ticket.has("cutbet")) {
            order.put("cutbet", ticket.get("cutbet").getAsInt());
            order.put("featureTags", List.of(5));
        }
    }
}
