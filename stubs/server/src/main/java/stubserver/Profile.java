// The backend stand-in for this project: the profile and settings calls of the Me area. The
// favourites set-up: the sports a person can follow (lorveMex/preferences/sports, every sport of
// the seeded catalogue, marked when chosen), the chosen sports (patron/preferences/selectedSports,
// read and replaced), the markets of a sport (lorveMex/preferences/sports/{sportId}/markets: those
// its catalogue events offer), the chosen markets per sport (patron/preferences/selectedMarkets: they
// replace the sport's favourite markets that EventDetail keeps and the event page stars), the odds
// range (patron/preferences/oddsRange), the summary the settings page shows
// (patron/preferences/selectedSummary: the chosen sports, their favourite markets, the odds range and
// the stakes that BetSlip keeps) and the favourite matches page (lorveMex/preferences/events: the upcoming matches
// of the chosen sports, by tournament). Self-exclusion (patron/account/info/selfExclusion): a
// number of days from now, or an end date (MM/dd/yyyy, the exclusion ending at its start), kept as
// the account's exclusion end and answered as {endDate} in milliseconds. The change of password
// (patron/password/check, then patron/password/changeWithToken): the current password is checked
// against the account, and its token lets the account take a new one. Everything is kept per user.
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
    /** The self-exclusion end (UTC milliseconds) by user id. */
    private final Map<String, Long> exclusionEnds = new LinkedHashMap<>();
    /** The odds range ({min, max}) by user id. */
    private final Map<String, Map<String, Object>> oddsRanges = new LinkedHashMap<>();

    Profile(StubServer server) {
        this.server = server;
        server.on("GET", "lorveMex/preferences/sports", this::allSports);
        server.on("GET", "patron/preferences/selectedSports", this::selectedSports);
        server.on("PUT", "patron/preferences/selectedSports", this::selectSports);
        server.on("GET", "lorveMex/preferences/sports/{sportId}/markets", req -> Reply.ok(new ArrayList<>(marketsOf(req.param("sportId")).values())));
        server.on("PUT", "patron/preferences/selectedMarkets", this::selectMarkets);
        server.on("GET", "patron/preferences/oddsRange", this::oddsRange);
        server.on("PUT", "patron/preferences/oddsRange", this::setOddsRange);
        server.on("GET", "patron/preferences/selectedSummary", this::summary);
        server.on("POST", "lorveMex/preferences/events", this::favouriteEvents);
        server.on("POST", "patron/account/info/selfExclusion", this::selfExclude);
        server.on("POST", "patron/password/check", this::checkPassword);
        server.on("PUT", "patron/password/changeWithToken", this::changePassword);
    }

    /** The tokens the current-password check handed out, by the user they let change the password. */
    private final Map<String, String> passwordTokens = new LinkedHashMap<>();

    /** The signed-in user's current password (its MD5, as the app sends it) is checked; a match gets a one-use token. */
    private Reply checkPassword(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        String sent = req.param("oldPassword");
        if (sent == null || !sent.equalsIgnoreCase(user.passwordMd5)) {
            return Reply.fail(Accounts.INCORRECT_PASSWORD, "Incorrect password.");
        }
        String token = Accounts.md5("change" + user.userId + System.nanoTime());
        passwordTokens.put(token, user.userId);
        return Reply.ok(obj("token", token));
    }

    /** With a token of the check, the account takes the new password (MD5), unless it is the one it has. */
    private Reply changePassword(Req req) {
        String userId = passwordTokens.get(String.valueOf(req.param("token")));
        Accounts.Account user = server.accounts.user(req);
        if (user == null || !user.userId.equals(userId)) {
            return Reply.fail(Accounts.INVALID_TOKEN, "The verification has expired. Please start again.");
        }
        String password = String.valueOf(req.param("password")).toLowerCase();
        if (password.equals(user.passwordMd5)) return Reply.fail(11609, "The new password must be different.");
        passwordTokens.remove(req.param("token"));
        user.passwordMd5 = password;
        return Reply.ok("");
    }

    /** The end of the user's self-exclusion (UTC milliseconds), or null when none was set. */
    public Long selfExclusionEnd(String userId) {
        synchronized (server) {
            return exclusionEnds.get(userId);
        }
    }

    private Reply selfExclude(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        com.google.gson.JsonObject body = req.jsonObject();
        long end;
        JsonElement date = body.get("periodEndDate");
        if (date != null && !date.isJsonNull()) {
            try {
                java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US);
                format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
                end = format.parse(date.getAsString()).getTime();
            } catch (java.text.ParseException e) {
                return Reply.fail(11000, "The end date is not valid.");
            }
        } else {
            int days = body.has("periodDay") ? body.get("periodDay").getAsInt() : 0;
            if (days <= 0) return Reply.fail(11000, "Choose a self-exclusion period.");
            end = System.currentTimeMillis() + days * 24L * 3600 * 1000;
        }
        if (end <= System.currentTimeMillis()) return Reply.fail(11000, "The end date must be after today.");
        exclusionEnds.put(user.userId, end);
        return Reply.ok(obj("endDate", end));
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

    /** The markets ({id, name}) by id that the catalogue's events of the sport offer, in the order first offered. */
    private Map<String, Object> marketsOf(String sportId) {
        Map<String, Object> byId = new LinkedHashMap<>();
        for (Sportsbook.Ev e : server.sportsbook.events.values()) {
            if (!e.sport[0].equals(sportId)) continue;
            for (Sportsbook.Market m : e.markets) byId.putIfAbsent(m.id, obj("id", m.id, "name", m.desc));
        }
        return byId;
    }

    /** Body [{sportId, marketIds}]: each sport's favourite markets become the ids sent. */
    private Reply selectMarkets(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        for (JsonElement sport : req.json().getAsJsonArray()) {
            java.util.Set<Integer> ids = server.eventDetail.favoritesOf(user.userId, sport.getAsJsonObject().get("sportId").getAsString());
            ids.clear();
            for (JsonElement id : sport.getAsJsonObject().getAsJsonArray("marketIds")) ids.add(id.getAsInt());
        }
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
        List<Object> chosen = new ArrayList<>(), markets = new ArrayList<>();
        for (String id : sports.getOrDefault(user.userId, new ArrayList<>())) {
            chosen.add(obj("id", id, "tournaments", new ArrayList<>()));
            List<Object> favourite = new ArrayList<>();
            java.util.Set<Integer> ids = server.eventDetail.favoritesOf(user.userId, id);
            for (Map.Entry<String, Object> m : marketsOf(id).entrySet()) if (ids.contains(Integer.valueOf(m.getKey()))) favourite.add(m.getValue());
            markets.add(obj("sportId", id, "markets", favourite));
        }
        return Reply.ok(obj("sports", chosen, "markets", markets,
                "oddsRange", oddsRanges.get(user.userId), "stake", server.betSlip.stakes.get(user.userId)));
    }

    private Reply favouriteEvents(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        List<String> chosen = sports.getOrDefault(user.userId, new ArrayList<>());
        return Reply.ok(obj("tournaments", server.sportsbook.tournaments(e -> !e.live && chosen.contains(e.sport[0]))));
    }
}
