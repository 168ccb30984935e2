// The backend stand-in for this project: the user's bet gifts (PromotionApiService
// promotion/v1/gifts/count, promotion/v1/gifts/usable). Gifts are kept per user; a test grants them.
package stubserver;

import static stubserver.StubServer.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class Gifts {
    private final StubServer server;
    private final Map<String, List<Map<String, Object>>> gifts = new ConcurrentHashMap<>();
    private int nextGiftId = 1;

    Gifts(StubServer server) {
        this.server = server;
        server.on("POST", "promotion/v1/gifts/count", req -> usable(req, true));
        server.on("POST", "promotion/v1/gifts/usable", req -> usable(req, false));
    }

    /** Gives the user a gift of the kind (1 cash, 2 discount, 3 free bet) worth amount (in 1/10000). */
    public String grant(String userId, int kind, long amount, long leastOrderAmount) {
        String giftId = "G" + (nextGiftId++);
        gifts.computeIfAbsent(userId, k -> new ArrayList<>()).add(obj("giftId", giftId, "kind", kind,
                "curBal", amount, "initBal", amount, "leastOrderAmount", leastOrderAmount, "status", 0,
                "available", true));
        return giftId;
    }

    private Reply usable(Req req, boolean countOnly) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        List<Map<String, Object>> own = gifts.getOrDefault(user.userId, List.of());
        return Reply.ok(countOnly ? obj("totalNum", own.size()) : own);
    }
}
