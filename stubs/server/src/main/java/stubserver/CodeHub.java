// The backend stand-in for this project: the Code Hub's shared booking codes (codehub/codes, a tab's list)
// and following their creators (social/follow). A creator shares a code booked on the stand-in's BetSlip; the
// popular tab lists every shared code, the creators with the most followers first; the following tab lists
// the codes of the creators the signed-in user follows.
// The social pages read the same state: a page (a creator's name, or the nickname an account gave its personal
// page) has its followers and followings (social/meta, social/network) and the codes shared under its name
// (social/codes); social/username names the signed-in user's page.
package stubserver;

import static stubserver.StubServer.obj;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class CodeHub {
    private final StubServer server;

    private static final class Shared {
        final String code;
        final String creator;
        final int picks;

        Shared(String code, String creator, int picks) {
            this.code = code;
            this.creator = creator;
            this.picks = picks;
        }
    }

    private final List<Shared> shared = new ArrayList<>();
    /** The creators each user (by id) follows. */
    private final Map<String, Set<String>> follows = new HashMap<>();

    CodeHub(StubServer server) {
        this.server = server;
        server.on("GET", "codehub/codes", this::codes);
        server.on("POST", "social/follow", this::follow);
        server.on("GET", "social/meta", this::meta);
        server.on("GET", "social/network", this::network);
        server.on("GET", "social/codes", this::pageCodes);
        server.on("POST", "social/username", this::name);
    }

    /** A creator books these selections and shares the code on the Code Hub; returns the code. */
    public String share(String creator, List<String> selectionIds) {
        String code = server.betSlip.book(selectionIds);
        synchronized (server) {
            shared.add(new Shared(code, creator, selectionIds.size()));
        }
        return code;
    }

    /** Forgets every shared code and every follow (a test's Code Hub starts empty). */
    public void clear() {
        synchronized (server) {
            shared.clear();
            follows.clear();
        }
    }

    private int followers(String creator) {
        int n = 0;
        for (Set<String> f : follows.values()) if (f.contains(creator)) n++;
        return n;
    }

    private Reply codes(Req req) {
        Accounts.Account user = server.accounts.user(req);
        Set<String> mine = user == null ? Set.of() : follows.getOrDefault(user.userId, Set.of());
        boolean following = "FOLLOWING_CODES".equals(req.param("tab"));
        if (following && user == null) return Reply.status(401, "not logged in");
        List<Shared> rows = new ArrayList<>();
        for (Shared s : shared) if (!following || mine.contains(s.creator)) rows.add(s);
        if (!following) rows.sort(Comparator.comparingInt((Shared s) -> -followers(s.creator)));
        List<Object> out = new ArrayList<>();
        for (Shared s : rows) {
            out.add(obj("shareCode", s.code, "creator", s.creator, "isFollowed", mine.contains(s.creator), "picks", s.picks));
        }
        return Reply.ok(out);
    }

    private Reply follow(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        String creator = req.param("username");
        Set<String> mine = follows.computeIfAbsent(user.userId, k -> new LinkedHashSet<>());
        if (Boolean.parseBoolean(req.param("follow"))) mine.add(creator); else mine.remove(creator);
        return Reply.ok(obj("username", creator, "isFollowed", mine.contains(creator)));
    }

    /** The names a page follows: those its account follows (a creator without an account follows no one). */
    private Set<String> followings(String name) {
        Accounts.Account owner = server.accounts.withNickname(name);
        return owner == null ? Set.of() : follows.getOrDefault(owner.userId, Set.of());
    }

    private Reply meta(Req req) {
        Accounts.Account user = server.accounts.user(req);
        String name = req.param("username");
        Accounts.Account owner = server.accounts.withNickname(name);
        Set<String> mine = user == null ? Set.of() : follows.getOrDefault(user.userId, Set.of());
        synchronized (server) {
            return Reply.ok(obj("country", owner == null ? req.param("country") : owner.country,
                    "followings", followings(name).size(), "followers", followers(name),
                    "isFollowed", mine.contains(name), "userType", "NORMAL"));
        }
    }

    /** A page's followers (the nicknames of the accounts following it) or followings. */
    private Reply network(Req req) {
        Accounts.Account user = server.accounts.user(req);
        String name = req.param("username");
        Set<String> mine = user == null ? Set.of() : follows.getOrDefault(user.userId, Set.of());
        List<String> names = new ArrayList<>();
        synchronized (server) {
            if ("FOLLOWING".equals(req.param("type"))) {
                names.addAll(followings(name));
            } else {
                for (Map.Entry<String, Set<String>> e : follows.entrySet()) {
                    Accounts.Account follower = server.accounts.findById(e.getKey());
                    if (e.getValue().contains(name) && follower != null && follower.info.get("nickname") != null) {
                        names.add(follower.info.get("nickname"));
                    }
                }
            }
        }
        List<Object> out = new ArrayList<>();
        for (String n : names) out.add(obj("nickname", n, "isFollowed", mine.contains(n), "userType", "NORMAL"));
        return Reply.ok(out);
    }

    /** The codes shared under a page's name, the latest first. */
    private Reply pageCodes(Req req) {
        Accounts.Account user = server.accounts.user(req);
        String name = req.param("username");
        boolean followed = user != null && follows.getOrDefault(user.userId, Set.of()).contains(name);
        List<Object> out = new ArrayList<>();
        synchronized (server) {
            for (Shared s : shared) {
                if (s.creator.equalsIgnoreCase(name)) {
                    out.add(0, obj("shareCode", s.code, "creator", s.creator, "isFollowed", followed, "picks", s.picks));
                }
            }
        }
        return Reply.ok(out);
    }

    /** Names the signed-in user's personal page: its nickname, now one the user chose. */
    private Reply name(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        String name = req.param("username");
        synchronized (server) {
            if (server.accounts.nicknameTaken(user, name)) return Reply.fail(Accounts.NICKNAME_TAKEN, "This username was taken.");
            user.info.put("nickname", name);
            user.info.put("nickNameVerified", "true");
        }
        return Reply.ok(obj("socialType", "NORMAL", "socialId", name, "confirmRequired", false));
    }
}
