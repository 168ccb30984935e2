// The backend stand-in for this project: BingoWin (BingoWinApi bingowin/goods, bingowin/goods/mine,
// bingowin/goods/round, bingowin/goods/latestRound, bingowin/order, bingowin/goods/round/participants,
// bingowin/goods/period/participant/detail, bingowin/goods/history, bingowin/broadcast/win). It keeps prize goods, each sold in rounds of
// shares; a round is on sale (status 1) while shares are left, publishing (2) once sold out until its
// draw time, then published (3) with a winning share drawn from the shares its buyers hold.
// An order may name a gift of SlipPromos (favor.favorInfo[0].giftId): it pays its value of the stake and is spent.
package stubserver;

import static stubserver.StubServer.obj;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class Bingo {
    private static final long DRAW_DELAY = 3 * 60_000L;

    static final class Round {
        final String goodsId, goodsDesc, roundId, roundNo;
        final int amount;
        final long sharePrice, startTime;
        /** Each sold share's owner, in the order sold; share number i is 10000001 + i. */
        final List<String> owners = new ArrayList<>();
        /** The orders, in the order placed: {userId, first share index, shares, time}. */
        final List<Object[]> orders = new ArrayList<>();
        long soldOutTime;
        String winnerNumber, winnerId;

        Round(String goodsId, String goodsDesc, int no, int amount, long sharePrice, long startTime) {
            this.goodsId = goodsId;
            this.goodsDesc = goodsDesc;
            this.roundNo = String.format("%04d", no);
            this.roundId = goodsId + "-" + roundNo;
            this.amount = amount;
            this.sharePrice = sharePrice;
            this.startTime = startTime;
        }

        int status(long now) {
            if (owners.size() < amount) return 1;
            if (now < soldOutTime + DRAW_DELAY) return 2;
            if (winnerNumber == null) {
                int won = new Random(roundId.hashCode()).nextInt(amount);
                winnerNumber = String.valueOf(10000001 + won);
                winnerId = owners.get(won);
            }
            return 3;
        }
    }

    private final StubServer server;
    private final Map<String, Round> rounds = new LinkedHashMap<>();

    Bingo(StubServer server) {
        this.server = server;
        long now = System.currentTimeMillis();
        Round phone = round("G1", "Smartphone 128GB", 1, 50, 10_000_000L, now - 3 * 3600_000L);
        sell(phone, "bingo-seed", 50, now - 3600_000L);
        round("G1", "Smartphone 128GB", 2, 50, 10_000_000L, now - 3600_000L);
        round("G2", "Smart TV 43 inch", 1, 80, 20_000_000L, now - 2 * 3600_000L);
        round("G3", "Motorbike", 1, 200, 50_000_000L, now - 600_000L);
        server.on("GET", "bingowin/goods", this::goods);
        server.on("GET", "bingowin/goods/mine", this::mine);
        server.on("GET", "bingowin/goods/round", this::round);
        server.on("GET", "bingowin/goods/latestRound", this::latestRound);
        server.on("POST", "bingowin/order", this::order);
        server.on("GET", "bingowin/goods/round/participants", this::participants);
        server.on("GET", "bingowin/goods/period/participant/detail", this::participation);
        server.on("GET", "bingowin/goods/history", this::history);
        server.on("GET", "bingowin/broadcast/win", this::broadcastWins);
    }

    private Round round(String goodsId, String desc, int no, int amount, long price, long start) {
        Round r = new Round(goodsId, desc, no, amount, price, start);
        rounds.put(r.roundId, r);
        return r;
    }

    private static void sell(Round r, String userId, int shares, long time) {
        int first = r.owners.size();
        for (int i = 0; i < shares && r.owners.size() < r.amount; i++) r.owners.add(userId);
        if (r.owners.size() > first) r.orders.add(new Object[]{userId, first, r.owners.size() - first, time});
        if (r.owners.size() == r.amount) r.soldOutTime = time;
    }

    /** For tests: the user buys shares of the goods' open round; the shares sold. */
    public int buy(String userId, String goodsId, int shares) {
        synchronized (server) {
            for (Round r : rounds.values()) {
                if (r.goodsId.equals(goodsId) && r.status(System.currentTimeMillis()) == 1) {
                    int before = r.owners.size();
                    sell(r, userId, shares, System.currentTimeMillis());
                    return r.owners.size() - before;
                }
            }
            return 0;
        }
    }

    private int nextOrder = 1;

    /**
     * An order of boughtAmount shares of the round on sale: paid from the caller's balance at the
     * round's share price less the value of the gift named in favor.favorInfo (SlipPromos; 4200 when
     * the balance is short), 4100 when the round is not on sale or has fewer shares left.
     */
    private Reply order(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        com.google.gson.JsonObject body = req.jsonObject();
        synchronized (server) {
            Round r = rounds.get(Configs.str(body, "roundId"));
            int shares = body.has("boughtAmount") ? body.get("boughtAmount").getAsInt() : 0;
            if (r == null || shares <= 0 || r.status(System.currentTimeMillis()) != 1 || r.amount - r.owners.size() < shares) {
                return Reply.fail(4100, "Not enough shares left in this round.");
            }
            long pay = shares * r.sharePrice;
            // A gift the order names pays its value of the stake (a used or unknown one, or a stake below its least, refuses).
            com.google.gson.JsonObject favor = favorInfo(body);
            String giftId = favor == null ? null : Configs.str(favor, "giftId");
            SlipPromos.Gift gift = giftId == null ? null : server.slipPromos.gift(user, favor);
            if (giftId != null) {
                if (gift == null || gift.used) return Reply.fail(Sportsbook.INVALID, "This gift can't be used.");
                if (pay < gift.leastOrderAmount) return Reply.fail(Sportsbook.INVALID, "The stake is below the gift's minimum.");
                pay -= Math.min(gift.value, pay);
            }
            if (user.balance < pay) return Reply.fail(4200, "Insufficient balance.");
            user.balance -= pay;
            if (gift != null) gift.used = true;
            sell(r, user.userId, shares, System.currentTimeMillis());
            return Reply.ok(obj("orderId", "BO" + (nextOrder++)));
        }
    }

    /** The order's favor.favorInfo[0] (where it names its gift), or null. */
    private static com.google.gson.JsonObject favorInfo(com.google.gson.JsonObject body) {
        if (!body.has("favor") || !body.getAsJsonObject("favor").has("favorInfo")) return null;
        com.google.gson.JsonArray info = body.getAsJsonObject("favor").getAsJsonArray("favorInfo");
        return info.size() == 0 ? null : info.get(0).getAsJsonObject();
    }

    /** status 1 on sale, -2 publishing or published, -1 all; newest first, pageSize after lastId. */
    private Reply goods(Req req) {
        synchronized (server) {
            return page(req, null);
        }
    }

    /** The rounds the user holds shares of, filtered like goods. */
    private Reply mine(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        synchronized (server) {
            return page(req, user.userId);
        }
    }

    private Reply page(Req req, String userId) {
        long now = System.currentTimeMillis();
        int status = Integer.parseInt(req.param("status"));
        List<Round> all = new ArrayList<>();
        for (Round r : rounds.values()) {
            int s = r.status(now);
            if (status == 1 && s != 1 || status == -2 && s == 1) continue;
            if (userId != null && !r.owners.contains(userId)) continue;
            all.add(0, r);
        }
        int from = 0;
        String lastId = req.param("lastId");
        for (int i = 0; lastId != null && i < all.size(); i++) {
            if (lastId.equals(all.get(i).roundId)) from = i + 1;
        }
        String size = req.param("pageSize");
        int to = Math.min(all.size(), from + (size == null ? 20 : Integer.parseInt(size)));
        List<Object> list = new ArrayList<>();
        for (Round r : all.subList(from, to)) list.add(json(r, now, userId));
        String last = to > from ? all.get(to - 1).roundId : lastId;
        return Reply.ok(obj("entityList", list,
                "extra", obj("hasNext", to < all.size(), "lastId", last, "serverTime", now)));
    }

    private Reply round(Req req) {
        synchronized (server) {
            Round r = rounds.get(req.param("roundId"));
            if (r == null) return Reply.fail(19100, "round not found");
            return Reply.ok(json(r, System.currentTimeMillis(), null));
        }
    }

    private Reply latestRound(Req req) {
        synchronized (server) {
            Round latest = null;
            for (Round r : rounds.values()) if (r.goodsId.equals(req.param("goodsId"))) latest = r;
            if (latest == null) return Reply.fail(19100, "goods not found");
            return Reply.ok(json(latest, System.currentTimeMillis(), null));
        }
    }

    private Map<String, Object> json(Round r, long now, String userId) {
        int status = r.status(now);
        int bought = 0;
        for (String o : r.owners) if (o.equals(userId)) bought++;
        boolean running = false;
        for (Round o : rounds.values()) running |= o.goodsId.equals(r.goodsId) && o.status(now) == 1;
        Map<String, Object> m = obj("goodsId", r.goodsId, "goodsDesc", r.goodsDesc, "picUrl", "",
                "roundId", r.roundId, "roundNo", r.roundNo, "status", status,
                "stock", obj("amount", r.amount, "leftAmount", r.amount - r.owners.size(), "sharePrice", r.sharePrice),
                "boughtNum", bought, "pendingNum", 0, "hasRunningRound", running,
                "startTime", r.startTime, "endTime", r.soldOutTime,
                "publishedTime", r.soldOutTime == 0 ? 0 : r.soldOutTime + DRAW_DELAY, "serverTime", now,
                "valueA", r.amount * r.sharePrice, "toWin", r.amount * r.sharePrice);
        if (status == 3) {
            int winnerShares = 0;
            for (String o : r.owners) if (o.equals(r.winnerId)) winnerShares++;
            m.put("winnerId", r.winnerId);
            m.put("winnerNumber", r.winnerNumber);
            m.put("winnerInfo", obj("winner", r.winnerId, "boughtAmount", winnerShares,
                    "curWin", r.winnerId.equals(userId)));
        }
        return m;
    }
    /** A page of the list after the item whose id is lastId (all items when it is absent). */
    private static Reply listPage(Req req, List<Map<String, Object>> all, String idKey) {
        int from = 0;
        String lastId = req.param("lastId");
        for (int i = 0; lastId != null && i < all.size(); i++) {
            if (lastId.equals(String.valueOf(all.get(i).get(idKey)))) from = i + 1;
        }
        String size = req.param("pageSize");
        int to = Math.min(all.size(), from + (size == null ? 20 : Integer.parseInt(size)));
        String last = to > from ? String.valueOf(all.get(to - 1).get(idKey)) : lastId;
        return Reply.ok(obj("entityList", new ArrayList<Object>(all.subList(from, to)),
                "extra", obj("hasNext", to < all.size(), "lastId", last, "serverTime", System.currentTimeMillis())));
    }

    private String nameOf(String userId) {
        Accounts.Account a = server.accounts.findById(userId);
        return a == null ? userId : a.username;
    }

    /** The round's orders, newest first: who bought how many shares, for how much, when. */
    private Reply participants(Req req) {
        synchronized (server) {
            Round r = rounds.get(req.param("roundId"));
            if (r == null) return Reply.fail(19100, "round not found");
            List<Map<String, Object>> all = new ArrayList<>();
            for (int i = r.orders.size() - 1; i >= 0; i--) {
                Object[] o = r.orders.get(i);
                int shares = (Integer) o[2];
                all.add(obj("id", r.roundId + "-" + i, "userId", o[0], "userName", nameOf((String) o[0]),
                        "boughtAmount", shares, "boughtFee", shares * r.sharePrice, "createTime", o[3]));
            }
            return listPage(req, all, "id");
        }
    }

    /** One player's orders in a round with their share numbers, and the round's winning number once drawn. */
    private Reply participation(Req req) {
        synchronized (server) {
            Round r = rounds.get(req.param("roundId"));
            if (r == null) return Reply.fail(19100, "round not found");
            String userId = req.param("userId");
            int status = r.status(System.currentTimeMillis());
            List<Object> shares = new ArrayList<>();
            for (Object[] o : r.orders) {
                if (!o[0].equals(userId)) continue;
                int first = (Integer) o[1], n = (Integer) o[2];
                List<String> numbers = new ArrayList<>();
                for (int i = 0; i < n; i++) numbers.add(String.valueOf(10000001 + first + i));
                shares.add(obj("boughtAmount", n, "numbers", numbers, "orderStatus", 1, "createTime", o[3],
                        "stake", n * r.sharePrice, "favorAmount", 0, "favorType", 0));
            }
            return Reply.ok(obj("entityList", shares, "curPhone", nameOf(userId),
                    "curWin", status == 3 && userId.equals(r.winnerId), "winningNo", status == 3 ? r.winnerNumber : null));
        }
    }

    /** The goods' published rounds, newest first, with their winners. */
    private Reply history(Req req) {
        synchronized (server) {
            long now = System.currentTimeMillis();
            List<Map<String, Object>> all = new ArrayList<>();
            for (Round r : rounds.values()) {
                if (!r.goodsId.equals(req.param("goodsId")) || r.status(now) != 3) continue;
                int won = 0;
                for (String o : r.owners) if (o.equals(r.winnerId)) won++;
                all.add(0, obj("roundId", r.roundId, "roundNo", r.roundNo, "winner", nameOf(r.winnerId),
                        "winnerNumber", r.winnerNumber, "boughtAmount", won, "boughtFee", won * r.sharePrice,
                        "publishedTime", r.soldOutTime + DRAW_DELAY));
            }
            return listPage(req, all, "roundId");
        }
    }

    /** The published rounds' winners, newest first, as one broadcast group. */
    private Reply broadcastWins(Req req) {
        synchronized (server) {
            long now = System.currentTimeMillis();
            List<Object> infos = new ArrayList<>();
            for (Round r : rounds.values()) {
                if (r.status(now) != 3) continue;
                infos.add(0, obj("bizTime", r.soldOutTime + DRAW_DELAY, "phone", nameOf(r.winnerId),
                        "winning", r.amount * r.sharePrice, "roundNo", r.roundNo,
                        "text", nameOf(r.winnerId) + " won " + r.goodsDesc, "url", ""));
            }
            List<Object> groups = new ArrayList<>();
            groups.add(obj("groupType", 0, "infos", infos));
            return Reply.ok(groups);
        }
    }
}
