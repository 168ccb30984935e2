// The backend stand-in for this project: the Instant Virtuals game server (the app's "iwqk" API on
// the instant-virtual host, served here from the stand-in's root as /api/v1|v2/iw[qk]/...) and the
// virtual sports lobby (lobby/v1/games/onlineCount). The instant-win access token is exchanged for
// the main access token; the games of the lobby are a common config ("virtual_lobby") and the
// players online per game are the accounts signed in to its service.
package stubserver;

import static stubserver.StubServer.obj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class Virtuals {
    /** The online-count key of Instant Virtuals in the lobby. */
    static final String INSTANT_KEY = "instant_virtuals";

    private final StubServer server;
    /** The instant-win access tokens issued by the exchange, and whose they are. */
    private final Map<String, Accounts.Account> partnerTokens = new HashMap<>();

    Virtuals(StubServer server) {
        this.server = server;
        server.configs.set("common", "config", "virtual_lobby", StubServer.GSON.toJson(List.of(
                obj("name", "Instant Virtuals", "imageUrl", "", "action", "elnetia://torsaVik",
                        "onlineNumKey", INSTANT_KEY))));
        server.on("GET", "lobby/v1/games/onlineCount", req -> Reply.ok(onlineCounts()));
        server.on("GET", "iwqk/auth/exchange", this::exchange);
    }

    /** Players per lobby game: the accounts that hold an instant-win token. */
    private Map<String, Object> onlineCounts() {
        Set<String> players = new HashSet<>();
        for (Accounts.Account a : partnerTokens.values()) players.add(a.userId);
        return obj(INSTANT_KEY, players.size());
    }

    /** Header x-auth-token: the main access token; answers a new instant-win token for its account. */
    private Reply exchange(Req req) {
        Accounts.Account a = server.accounts.userOfToken(req.header("x-auth-token"));
        if (a == null) return Reply.status(401, "not signed in");
        String token = UUID.randomUUID().toString();
        partnerTokens.put(token, a);
        return Reply.raw(obj("accessToken", token));
    }

    /** The account of the request's instant-win token (header si-access-token), or null. */
    Accounts.Account player(Req req) {
        String token = req.header("si-access-token");
        return token == null ? null : partnerTokens.get(token);
    }
}
