// The backend stand-in for this project: what the event page asks besides the event itself. A
// sport's market groups (lorveMex/marketGroups: the groups of the markets its events in the
// Sportsbook catalogue offer, "All" first) and each user's favourite markets per sport
// (patron/favoriteMarkets: read, add, remove), and the audio channel of a live match
// (lorveMex/audioLiveChannel: the URL of its radio stream) and the video stream of a live match, for
// a logged-in user (lorveMex/liveChannel: the URL of its HLS playlist on this host).
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class EventDetail {
    /** The group of a market id: {id, name}; markets not named here are in "other". */
    private static final Map<String, String[]> GROUPS = new LinkedHashMap<>();

    static {
        String[] main = {"main", "Main"}, goals = {"goals", "Goals"}, points = {"points", "Points"};
        GROUPS.put("1", main);
        GROUPS.put("186", main);
        GROUPS.put("219", main);
        GROUPS.put("18", goals);
        GROUPS.put("225", points);
    }

    private final StubServer server;
    /** Favourite market ids by user id, then sport id, in the order added. */
    private final Map<String, Map<String, Set<Integer>>> favorites = new LinkedHashMap<>();

    EventDetail(StubServer server) {
        this.server = server;
        server.on("GET", "lorveMex/marketGroups", this::marketGroups);
        server.on("GET", "patron/favoriteMarkets/marketIds", this::favoriteMarketIds);
        server.on("POST", "patron/favoriteMarkets/sportMarketId", req -> changeFavorite(req, true));
        server.on("DELETE", "patron/favoriteMarkets/sportMarketId", req -> changeFavorite(req, false));
        server.on("GET", "lorveMex/audioLiveChannel/getLiveStreamData", this::audioChannel);
        server.on("GET", "lorveMex/liveChannel/getLiveStreamData", this::videoChannel);
    }

    /** A live football match is called on the radio. */
    static boolean hasAudio(Sportsbook.Ev e) {
        return e.live && "sr:sport:1".equals(e.sport[0]);
    }

    /** A live match is streamed while it runs. */
    static boolean hasVideo(Sportsbook.Ev e) {
        return e.live;
    }

    /**
     * The video channel of a match: JALREVAN with its playlist's URL (data: JSON {streamUrl}) while
     * the match is live, else UNAVAILABLE; only a logged-in user is given a stream.
     */
    private Reply videoChannel(Req req) {
        if (server.accounts.user(req) == null) return Reply.status(401, "not logged in");
        Sportsbook.Ev e = server.sportsbook.events.get(req.param("eventId"));
        if (e == null) return Reply.fail(Sportsbook.INVALID, "This event is not available.");
        if (!hasVideo(e)) return Reply.ok(obj("platform", "UNAVAILABLE"));
        String url = server.baseUrl() + "/stream/" + e.eventId.replace(':', '_') + ".m3u8";
        return Reply.ok(obj("platform", "JALREVAN", "data", new com.google.gson.Gson().toJson(obj("streamUrl", url))));
    }

    /**
     * The audio channel of a match: SPOTLIGHT with its radio stream's URL (data: JSON {radioUrl})
     * while the match is live and called, else UNAVAILABLE.
     */
    private Reply audioChannel(Req req) {
        Sportsbook.Ev e = server.sportsbook.events.get(req.param("eventId"));
        if (e == null) return Reply.fail(Sportsbook.INVALID, "This event is not available.");
        if (!hasAudio(e)) return Reply.ok(obj("platform", "UNAVAILABLE"));
        String url = server.baseUrl() + "/radio/" + e.eventId.replace(':', '_') + ".m3u8";
        return Reply.ok(obj("platform", "SPOTLIGHT", "data", new com.google.gson.Gson().toJson(obj("radioUrl", url))));
    }

    static String groupOf(String marketId) {
        String[] g = GROUPS.get(marketId);
        return g == null ? "other" : g[0];
    }

    private Reply marketGroups(Req req) {
        String sportId = req.param("sportId");
        Map<String, Object> groups = new LinkedHashMap<>();
        groups.put("", obj("name", "All"));
        for (Sportsbook.Ev e : server.sportsbook.events.values()) {
            if (!e.sport[0].equals(sportId)) continue;
            for (Sportsbook.Market m : e.markets) {
                String[] g = GROUPS.getOrDefault(m.id, new String[]{"other", "Other"});
                groups.putIfAbsent(g[0], obj("id", g[0], "name", g[1]));
            }
        }
        if (groups.size() == 1) return Reply.fail(Sportsbook.INVALID, "No markets for this sport.");
        return Reply.ok(new ArrayList<>(groups.values()));
    }

    public Set<Integer> favoritesOf(String userId, String sportId) {
        return favorites.computeIfAbsent(userId, k -> new LinkedHashMap<>())
                .computeIfAbsent(sportId, k -> new LinkedHashSet<>());
    }

    /** A user's own favourites only: the userId asked for must be the caller's. */
    private Reply favoriteMarketIds(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null || !user.userId.equals(req.param("userId"))) return Reply.status(401, "not logged in");
        return Reply.ok(new ArrayList<>(favoritesOf(user.userId, req.param("sportId"))));
    }

    /** Body {sportId, marketId}. */
    private Reply changeFavorite(Req req, boolean add) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        JsonObject body = req.jsonObject();
        Set<Integer> ids = favoritesOf(user.userId, Configs.str(body, "sportId"));
        int marketId = Integer.parseInt(Configs.str(body, "marketId"));
        if (add) ids.add(marketId); else ids.remove(marketId);
        return Reply.ok(null);
    }

    /** Marks a market a user's favourite, as the favourite-markets screen does. */
    public void addFavorite(String userId, String sportId, int marketId) {
        favoritesOf(userId, sportId).add(marketId);
    }
}
