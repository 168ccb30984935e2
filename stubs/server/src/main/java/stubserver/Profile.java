// The backend stand-in for this project: the profile and settings calls of the Me area. The
// favourites set-up: the sports a person can follow (lorveMex/preferences/sports, every sport of
// the seeded catalogue, marked when chosen), the chosen sports (patron/preferences/selectedSports,
// read and replaced), the odds range (patron/preferences/oddsRange), the summary the settings page
// shows (patron/preferences/selectedSummary: the chosen sports, the odds range and the stakes that
// BetSlip keeps) and the favourite matches page (lorveMex/preferences/events: the upcoming matches
// of the chosen sports, by tournament). Everything is kept per user.
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class Profile {
    private final StubServer server;
    /** The chosen sport ids by user id, in the order chosen. */
    private final Map<String, List<String>> sports = new LinkedHashMap<>();
    /** The odds range ({min, max}) by user id. */
    private final Map<String, Map<String, Object>> oddsRanges = new LinkedHashMap<>();

    Profile(StubServer server) {
        this.server = server;
        server.on("GET", "lorveMex/preferences/sports", this::allSports);
        server.on("GET", "patron/preferences/selectedSports", this::selectedSports);
        server.on("PUT", "patron/preferences/selectedSports", this::selectSports);
        server.on("GET", "patron/preferences/oddsRange", this::oddsRange);
        server.on("PUT", "patron/preferences/oddsRange", this::setOddsRange);
        server.on("GET", "patron/preferences/selectedSummary", this::summary);
        server.on("POST", "lorveMex/preferences/events", this::favouriteEvents);
    }

    /** The sports the user chose (ids). */
    public List<String> chosenSports(String userId) {
        synchronized (server) {
            return new ArrayList<>(sports.getOrDefault(userId, new ArrayList<>()));
        }
    }

    private Reply allSports(Req req) {
        Accounts.Account user = server.accounts.user(req);
        List<String> chosen = user == null ? new ArrayList<>() : sports.getOrDefault(user.userId, new ArrayList<>());
        Map<String, Object> byId = new LinkedHashMap<>();
        for (Sportsbook.Ev e : server.sportsbook.events.values()) {
            byId.computeIfAbsent(e.sport[0], id -> obj("id", id, "name", e.sport[1], "iconUrl", null,
                    "selected", chosen.contains(id)));
        }
        return Reply.ok(new ArrayList<>(byId.values()));
    }

    private Reply selectedSports(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        return Reply.ok(sports.getOrDefault(user.userId, new ArrayList<>()));
    }

    private Reply selectSports(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        List<String> ids = new ArrayList<>();
        for (JsonElement id : req.json().getAsJsonArray()) ids.add(id.getAsString());
        sports.put(user.userId, ids);
        return Reply.ok(null);
    }

    private Reply oddsRange(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        return Reply.ok(oddsRanges.get(user.userId));
    }

    private Reply setOddsRange(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        com.google.gson.JsonObject body = req.jsonObject();
        oddsRanges.put(user.userId, obj("min", body.get("min").getAsFloat(), "max", body.get("max").getAsFloat()));
        return Reply.ok(null);
    }

    private Reply summary(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        List<Object> chosen = new ArrayList<>();
        for (String id : sports.getOrDefault(user.userId, new ArrayList<>())) {
            chosen.add(obj("id", id, "tournaments", new ArrayList<>()));
        }
        return Reply.ok(obj("sports", chosen, "markets", new ArrayList<>(),
                "oddsRange", oddsRanges.get(user.userId), "stake", server.betSlip.stakes.get(user.userId)));
    }

    private Reply favouriteEvents(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        List<String> chosen = sports.getOrDefault(user.userId, new ArrayList<>());
        return Reply.ok(obj("tournaments", server.sportsbook.tournaments(e -> !e.live && chosen.contains(e.sport[0]))));
    }
}
