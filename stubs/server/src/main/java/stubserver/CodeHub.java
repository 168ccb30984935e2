// The backend stand-in for this project: the Code Hub's shared booking codes (codehub/codes, a tab's list)
// and following their creators (social/follow). A creator shares a code booked on the stand-in's BetSlip; the
// popular tab lists every shared code, the creators with the most followers first; the following tab lists
// the codes of the creators the signed-in user follows.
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
    }

    /** A creator books these selections and shares the code on the Code Hub; returns the code. */
    public String share(String creator, List<String> selectionIds) {
        String code = server.betSlip.book(selectionIds);
        synchronized (server) {
            shared.add(new Shared(code, creator, selectionIds.size()));
        }
        return code;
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
}
