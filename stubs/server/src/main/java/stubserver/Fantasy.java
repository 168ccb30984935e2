// The backend stand-in for this project: the Fantasy football service (the app's network.FantasyService,
// served under /fantasy/ from the host's root; the app is pointed at it with -Delnetia.fantasy.base=<baseUrl()>).
// It holds the matches with their squads and the game rule; a player's teams (checked against the rule:
// the team size, each role's count, the most from one club, the credits, one captain and one vice captain);
// each match's contests with their entrants; and entries, whose fee leaves the player's wallet.
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class Fantasy {
    static final String[][] ROLES = {{"goalkeeper", "Goalkeeper", "1", "1"}, {"defender", "Defender", "3", "5"},
            {"midfielder", "Midfielder", "3", "5"}, {"forward", "Forward", "1", "3"}};
    static final int TEAM_SIZE = 11;
    static final int MAX_FROM_ONE_CLUB = 7;
    static final double CREDITS = 100;

    static final class Match {
        final String id;
        final String[] home;
        final String[] away;
        final String tournament;
        final long start;
        final List<Map<String, Object>> players = new ArrayList<>();
        final List<Contest> contests = new ArrayList<>();

        Match(String id, String[] home, String[] away, String tournament, long start) {
            this.id = id;
            this.home = home;
            this.away = away;
            this.tournament = tournament;
            this.start = start;
        }

        String status() {
            return System.currentTimeMillis() < start ? "upcoming" : "ongoing";
        }
    }

    static final class Contest {
        final String id;
        final String name;
        final String type;
        final double fee;
        final int max;
        final List<String> teamIds = new ArrayList<>();

        Contest(String id, String name, String type, double fee, int max) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.fee = fee;
            this.max = max;
        }

        /** The pot less a tenth, or nothing for a practice contest. */
        double reward() {
            return "practice".equals(type) ? 0 : fee * max * 0.9;
        }
    }

    private final StubServer server;
    private final Map<String, Match> matches = new LinkedHashMap<>();
    /** Each player's teams: team id to the team (its owner, match, name, players). */
    private final Map<String, Map<String, Object>> teams = new LinkedHashMap<>();
    private final Map<String, String> teamOwner = new HashMap<>();
    private final Map<String, String> teamMatch = new HashMap<>();
    private int nextTeam = 1;

    Fantasy(StubServer server) {
        this.server = server;
        long now = System.currentTimeMillis();
        addMatch(new Match("sr:match:9001", new String[]{"t1", "Lagos Lions", "LAG", "#C62828"},
                new String[]{"t2", "Abuja Eagles", "ABJ", "#1565C0"}, "Premier Cup", now + 3 * 3600_000L));
        addMatch(new Match("sr:match:9002", new String[]{"t3", "Kano Stars", "KAN", "#2E7D32"},
                new String[]{"t4", "Enugu Rangers", "ENU", "#F9A825"}, "Premier Cup", now + 26 * 3600_000L));
        server.on("GET", "fantasy/v1/config", r -> Reply.ok("app.version.min.support.dialog".equals(r.param("key")) ? "1.0.0" : r.param("defaultValue")));
        server.on("GET", "fantasy/v1/competitions", r -> Reply.ok(List.of(obj("id", "sr:tournament:1", "name", "Premier Cup"))));
        server.on("GET", "fantasy/v1/gameRule", r -> Reply.ok(rule()));
        server.on("GET", "fantasy/v1/events", r -> { synchronized (server) { return Reply.ok(events(null)); } });
        server.on("GET", "fantasy/v1/players", this::players);
        server.on("GET", "fantasy/v1/myTeams", this::myTeams);
        server.on("POST", "fantasy/v1/myTeams", this::createTeam);
        server.on("GET", "fantasy/v1/myEvents", this::myEvents);
        server.on("GET", "fantasy/v1/myEventDetail", this::myEventDetail);
        server.on("GET", "fantasy/v1/contests", this::contests);
        server.on("POST", "fantasy/v1/contests/join", this::join);
        server.on("GET", "fantasy/v1/wallet", this::wallet);
    }

    private void addMatch(Match m) {
        String[][] clubs = {m.home, m.away};
        int n = 1;
        for (String[] club : clubs) {
            // Each club: 2 goalkeepers, 5 defenders, 5 midfielders, 3 forwards; credits 7 to 10.
            int[] counts = {2, 5, 5, 3};
            for (int r = 0; r < ROLES.length; r++) {
                for (int i = 0; i < counts[r]; i++, n++) {
                    m.players.add(obj("playerId", m.id + ":p" + n, "name", club[1].split(" ")[0] + " " + ROLES[r][1] + " " + (i + 1),
                            "teamId", club[0], "teamAbbreviationName", club[2], "roleId", ROLES[r][0], "roleDisplayName", ROLES[r][1],
                            "credits", 7 + (n % 7) * 0.5, "seasonPoints", 20 + n));
                }
            }
        }
        int c = 1;
        m.contests.add(new Contest(m.id + ":c" + c++, "Head to Head", "h2h", 100, 2));
        m.contests.add(new Contest(m.id + ":c" + c++, "Group of 10", "group", 50, 10));
        m.contests.add(new Contest(m.id + ":c" + c, "Practice", "practice", 0, 100));
        matches.put(m.id, m);
    }

    private static Map<String, Object> rule() {
        List<Object> roles = new ArrayList<>();
        for (String[] r : ROLES) {
            roles.add(obj("roleId", r[0], "displayName", r[1], "minPlayers", Integer.parseInt(r[2]), "maxPlayers", Integer.parseInt(r[3])));
        }
        return obj("role", roles, "maxPlayers", TEAM_SIZE, "maxPlayersPerTeam", MAX_FROM_ONE_CLUB, "totalCredits", CREDITS);
    }

    private static Map<String, Object> club(String[] c) {
        return obj("teamId", c[0], "name", c[1], "abbreviationName", c[2], "color", c[3], "jerseyBaseColor", c[3], "jerseySleeveColor", "#FFFFFF", "score", 0);
    }

    private Map<String, Object> event(Match m) {
        return obj("eventId", m.id, "sportId", "sr:sport:1", "tournamentName", m.tournament, "fixtureStartTime", m.start,
                "eventStatus", m.status(), "disabled", false, "home", club(m.home), "away", club(m.away));
    }

    /** The matches, or those the player has a team in. */
    private List<Object> events(String userId) {
        List<Object> out = new ArrayList<>();
        for (Match m : matches.values()) {
            if (userId == null || teamOwner.entrySet().stream().anyMatch(e -> e.getValue().equals(userId) && m.id.equals(teamMatch.get(e.getKey())))) {
                out.add(event(m));
            }
        }
        return out;
    }

    private Accounts.Account user(Req req) {
        String token = req.header("accessToken");
        return token == null ? null : server.accounts.byAccessToken(token);
    }

    private Reply players(Req req) {
        Match m = matches.get(req.param("eventId"));
        return m == null ? Reply.fail(4040, "No such event.") : Reply.ok(m.players);
    }

    private List<Object> teamsOf(String userId, String matchId) {
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : teams.entrySet()) {
            if (userId.equals(teamOwner.get(e.getKey())) && matchId.equals(teamMatch.get(e.getKey()))) out.add(e.getValue());
        }
        return out;
    }

    private Reply myTeams(Req req) {
        Accounts.Account a = user(req);
        if (a == null) return Reply.fail(401, "Please log in.");
        synchronized (server) {
            return Reply.ok(teamsOf(a.userId, String.valueOf(req.param("eventId"))));
        }
    }

    /** Saves a team that keeps the game rule; the players are the match's own (their credits and roles). */
    private Reply createTeam(Req req) {
        Accounts.Account a = user(req);
        if (a == null) return Reply.fail(401, "Please log in.");
        JsonObject body = req.jsonObject();
        synchronized (server) {
            Match m = matches.get(Configs.str(body, "eventId"));
            if (m == null) return Reply.fail(4040, "No such event.");
            if (!"upcoming".equals(m.status())) return Reply.fail(4005, "The match has started.");
            JsonArray picked = body.has("players") && body.get("players").isJsonArray() ? body.getAsJsonArray("players") : new JsonArray();
            List<Map<String, Object>> team = new ArrayList<>();
            Map<String, Integer> perRole = new HashMap<>();
            Map<String, Integer> perClub = new HashMap<>();
            double credits = 0;
            int captains = 0;
            int vices = 0;
            for (JsonElement e : picked) {
                JsonObject p = e.getAsJsonObject();
                Map<String, Object> player = null;
                for (Map<String, Object> q : m.players) {
                    if (q.get("playerId").equals(Configs.str(p, "playerId"))) player = q;
                }
                if (player == null || team.contains(player)) return Reply.fail(4006, "Invalid player.");
                boolean captain = p.has("isCaptain") && p.get("isCaptain").getAsBoolean();
                boolean vice = p.has("isViceCaptain") && p.get("isViceCaptain").getAsBoolean();
                captains += captain ? 1 : 0;
                vices += vice ? 1 : 0;
                Map<String, Object> chosen = new LinkedHashMap<>(player);
                chosen.put("isCaptain", captain);
                chosen.put("isViceCaptain", vice);
                team.add(chosen);
                perRole.merge((String) player.get("roleId"), 1, Integer::sum);
                perClub.merge((String) player.get("teamId"), 1, Integer::sum);
                credits += (Double) player.get("credits");
            }
            if (team.size() != TEAM_SIZE) return Reply.fail(4007, "A team has " + TEAM_SIZE + " players.");
            for (String[] r : ROLES) {
                int n = perRole.getOrDefault(r[0], 0);
                if (n < Integer.parseInt(r[2]) || n > Integer.parseInt(r[3])) return Reply.fail(4008, "Wrong number of " + r[1] + "s.");
            }
            if (perClub.values().stream().anyMatch(n -> n > MAX_FROM_ONE_CLUB)) return Reply.fail(4009, "Too many players from one club.");
            if (credits > CREDITS) return Reply.fail(4010, "Over the credits.");
            if (captains != 1 || vices != 1) return Reply.fail(4011, "Choose one captain and one vice captain.");
            String id = "ft" + nextTeam++;
            int number = teamsOf(a.userId, m.id).size() + 1;
            Map<String, Object> saved = obj("myTeamId", id, "myTeamName", "Team " + number, "scorePoints", 0.0, "players", team);
            teams.put(id, saved);
            teamOwner.put(id, a.userId);
            teamMatch.put(id, m.id);
            return Reply.ok(saved);
        }
    }

    private Reply myEvents(Req req) {
        Accounts.Account a = user(req);
        if (a == null) return Reply.fail(401, "Please log in.");
        synchronized (server) {
            List<Object> out = new ArrayList<>();
            for (Object e : events(a.userId)) {
                if (((Map<?, ?>) e).get("eventStatus").equals(req.param("status"))) out.add(e);
            }
            return Reply.ok(out);
        }
    }

    private Map<String, Object> contest(Contest c, String userId) {
        boolean joined = c.teamIds.stream().anyMatch(t -> userId != null && userId.equals(teamOwner.get(t)));
        List<Object> rewards = new ArrayList<>();
        int winners = "h2h".equals(c.type) ? 1 : "group".equals(c.type) ? 3 : 0;
        for (int i = 1; i <= winners; i++) rewards.add(obj("ranking", i, "amount", c.reward() * (winners == 1 ? 1 : new double[]{0.5, 0.3, 0.2}[i - 1])));
        return obj("id", c.id, "roomId", c.id + ":r1", "displayName", c.name, "type", c.type, "fee", c.fee, "rewardAmount", c.reward(),
                "currentAttenders", c.teamIds.size(), "maxAttenders", c.max, "minAttenders", 2, "totalWinners", winners,
                "alreadyJoined", joined, "rewards", rewards);
    }

    private Reply contests(Req req) {
        Accounts.Account a = user(req);
        synchronized (server) {
            Match m = matches.get(req.param("eventId"));
            if (m == null) return Reply.fail(4040, "No such event.");
            List<Object> out = new ArrayList<>();
            for (Contest c : m.contests) out.add(contest(c, a == null ? null : a.userId));
            return Reply.ok(out);
        }
    }

    private Map<String, Object> room(Match m, Contest c, String teamId) {
        Map<String, Object> room = event(m);
        Map<String, Object> team = teams.get(teamId);
        room.putAll(obj("roomId", c.id + ":r1", "contestName", c.name, "myTeamId", teamId, "myTeamName", team.get("myTeamName"),
                "ranking", c.teamIds.indexOf(teamId) + 1, "attenders", c.teamIds.size(), "scorePoints", 0.0, "rewardAmount", c.reward()));
        return room;
    }

    /** Enters the player's team (the join token) in the contest; the fee leaves the wallet. */
    private Reply join(Req req) {
        Accounts.Account a = user(req);
        if (a == null) return Reply.fail(401, "Please log in.");
        JsonObject body = req.jsonObject();
        synchronized (server) {
            Match m = matches.get(Configs.str(body, "eventId"));
            Contest c = null;
            if (m != null) {
                for (Contest x : m.contests) if (x.id.equals(Configs.str(body, "contestId"))) c = x;
            }
            if (c == null) return Reply.fail(4040, "No such contest.");
            String teamId = Configs.str(body, "joinToken");
            if (teamId == null || !a.userId.equals(teamOwner.get(teamId)) || !m.id.equals(teamMatch.get(teamId))) {
                return Reply.fail(4012, "Pick one of your teams for this match.");
            }
            if (c.teamIds.contains(teamId)) return Reply.fail(4001, "This team already joined the contest.");
            if (c.teamIds.size() >= c.max) return Reply.fail(4002, "The contest is full.");
            long fee = Math.round(c.fee * 10000);
            if (a.balance < fee) return Reply.fail(4003, "Insufficient balance.");
            a.balance -= fee;
            c.teamIds.add(teamId);
            return Reply.ok(room(m, c, teamId));
        }
    }

    private Reply myEventDetail(Req req) {
        Accounts.Account a = user(req);
        if (a == null) return Reply.fail(401, "Please log in.");
        synchronized (server) {
            Match m = matches.get(req.param("eventId"));
            if (m == null) return Reply.fail(4040, "No such event.");
            List<Object> rooms = new ArrayList<>();
            for (Contest c : m.contests) {
                for (String t : c.teamIds) if (a.userId.equals(teamOwner.get(t))) rooms.add(room(m, c, t));
            }
            return Reply.ok(obj("myTeams", teamsOf(a.userId, m.id), "rooms", rooms));
        }
    }

    private Reply wallet(Req req) {
        Accounts.Account a = user(req);
        if (a == null) return Reply.fail(401, "Please log in.");
        return Reply.ok(obj("balance", String.format(java.util.Locale.US, "%.2f", a.balance / 10000.0), "currency", "NGN"));
    }
}
