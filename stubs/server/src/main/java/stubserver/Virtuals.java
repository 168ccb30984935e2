// The backend stand-in for this project: the Instant Virtuals game server (the app's "iwqk" API on
// the instant-virtual host, served here from the stand-in's root as /api/v1|v2/iw[qk]/...) and the
// virtual sports lobby (lobby/v1/games/onlineCount). The instant-win access token is exchanged for
// the main access token; the games of the lobby are a common config ("virtual_lobby") and the
// players online per game are the accounts signed in to its service. The game is played plainly:
// three leagues of six teams with strengths, a round per player of one match per pair of its
// league's drawn teams with 1X2, over/under 2.5 and both-teams-score markets whose odds come from
// the strengths (each outcome's id unique in its round); a match's page gets all its markets, and
// the bet builder prices picks of one match together (the chance that all win under the goals
// model); a ticket lowers the balance less the value of the player's gift it names (a bet builder selection on it is priced as its picks
// together and wins when all do), settling the round draws each match's goals from the strengths
// and pays the winning bets. A multiple with a flexible fit size (flexibleFitSize) is a flexible
// ticket: it wins when at least that many of its picks win, at the flexible odds the app shows
// (the flexible-bet odds key of Home over the chance that at least that many win).
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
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
        // The logged-in paths refuse a request without a valid instant-win token (403), as the
        // app's header interceptor expects: it exchanges the main token again and retries.
        server.on("GET", "iwqk/event/prepare_round", req -> player(req) == null ? Reply.status(403, "no instant-win token") : prepareRound(req));
        server.on("GET", "iwqk/event/prepare_round_without_login", this::prepareRound);
        server.on("GET", "iwqk/event/list_all_with_popular_markets", req -> player(req) == null ? Reply.status(403, "no instant-win token") : listEvents(req));
        server.on("GET", "iwqk/event/list_all_with_popular_markets_non_login", this::listEvents);
        server.on("GET", "iwqk/market/type/list", req -> Reply.raw(marketTypes()));
        server.on("GET", "iw/config/bet_builder", req -> Reply.raw(obj("marketId", BUILDER_MARKET, "marketType", "bb",
                "maxOdds", String.valueOf(MAX_BUILDER_ODDS), "mutexMapping", mutexMapping(), "supportMarkets", supportMarkets())));
        server.on("GET", "iwqk/event/details", req -> player(req) == null ? Reply.status(403, "no instant-win token") : eventDetails(req));
        server.on("GET", "iwqk/event/details_without_login", this::eventDetails);
        server.on("POST", "iwqk/event/create_bet_builder", req -> player(req) == null ? Reply.status(403, "no instant-win token") : createBetBuilder(req));
        server.on("POST", "iwqk/ticket/create", this::createTicket);
        server.on("PUT", "iwqk/round/settle", this::settle);
        server.on("GET", "iwqk/round/get/unsettled", this::unsettled);
        server.on("GET", "iwqk/round/list_settle_events", this::settledEvents);
        server.on("GET", "iwqk/ticket/detail", this::ticketDetail);
        server.on("GET", "iwqk/ticket/list", this::ticketList);
    }

    // ---------------------------------------------------------------- the game

    private static final String[][] LEAGUES = {
            {"England", "Albion", "Rovers", "United", "City", "Athletic", "Wanderers"},
            {"Spain", "Real", "Atletico", "Deportivo", "Sporting", "Union", "Racing"},
            {"Italy", "Inter", "Juventus", "Lazio", "Torino", "Fiorentina", "Genoa"}};
    /** Market types: id, title, outcome texts. Total goals is a slider: its outcomes are ranges of its ticks. */
    private static final String[][] MARKETS = {{"12", "1X2", "Home", "Draw", "Away"},
            {"OU", "Over/Under 2.5", "Over", "Under"}, {"gn", "GG/NG", "Yes", "No"},
            {"gt", "Total goals", "0-0", "0-1", "0-2", "0-3+", "1-1", "1-2", "1-3+", "2-2", "2-3+", "3+-3+"}};
    /** The total goals slider's ticks. */
    private static final List<String> GOAL_TICKS = List.of("0", "1", "2", "3+");
    /** The market of a bet builder selection on a ticket; its outcome is the built id ("bb-" and the picks' outcome ids). */
    static final String BUILDER_MARKET = "special-bb";
    /** The highest odds a bet builder selection may have. */
    static final int MAX_BUILDER_ODDS = 200;
    static final long MIN_STAKE = 1_000, MAX_STAKE = 10_000_000_000L, MAX_PAYOUT = 100_000_000_000L;

    private final Random random = new Random(26);
    private long roundNumbers = 1000;
    private long ticketIds = 5000;
    private final Map<String, Round> rounds = new HashMap<>();
    /** Each player's (user id, "" signed out) round that is not settled yet. */
    private final Map<String, Round> openRounds = new HashMap<>();
    private final Map<String, Ticket> tickets = new LinkedHashMap<>();
    /** Tests set it to have a league's played matches fail (500). */
    public volatile boolean settledEventsDown;

    final class Match {
        final String eventId, leagueId, home, away;
        /** The match's place in its round (its outcomes' ids are numbered from it). */
        final int number;
        final double homeGoals, awayGoals;
        int homeScore = -1, awayScore = -1;
        /** Once played, the goals in the order scored: 'A' home, 'B' away, 'H' the half time between them. */
        String sequence;

        Match(int number, String eventId, String leagueId, String home, String away, double homeGoals, double awayGoals) {
            this.number = number;
            this.eventId = eventId;
            this.leagueId = leagueId;
            this.home = home;
            this.away = away;
            this.homeGoals = homeGoals;
            this.awayGoals = awayGoals;
        }

        /** Outcome probabilities per market from the expected goals (a Poisson model of each side). */
        double[] probabilities(String marketId) {
            double h = 0, d = 0, a = 0, over = 0, gg = 0;
            for (int i = 0; i <= 10; i++) for (int j = 0; j <= 10; j++) {
                double p = poisson(homeGoals, i) * poisson(awayGoals, j);
                if (i > j) h += p; else if (i == j) d += p; else a += p;
                if (i + j > 2) over += p;
                if (i > 0 && j > 0) gg += p;
            }
            if (marketId.equals("gt")) {
                double[] ranges = new double[MARKETS[marketIndex("gt")].length - 2];
                for (int i = 0; i <= 10; i++) for (int j = 0; j <= 10; j++) for (int k = 0; k < ranges.length; k++)
                    if (Virtuals.wins("gt", k, i, j)) ranges[k] += poisson(homeGoals, i) * poisson(awayGoals, j);
                return ranges;
            }
            switch (marketId) {
                case "12": return new double[] {h, d, a};
                case "OU": return new double[] {over, 1 - over};
                default: return new double[] {gg, 1 - gg};
            }
        }

        /** Whether the outcome (index) of the market won, once the score is drawn. */
        boolean wins(String marketId, int outcome) {
            return Virtuals.wins(marketId, outcome, homeScore, awayScore);
        }

        /** The chance that all the picks (market id, outcome index) win together. */
        double jointProbability(List<Object[]> picks) {
            double p = 0;
            for (int i = 0; i <= 10; i++) for (int j = 0; j <= 10; j++) {
                boolean all = true;
                for (Object[] pick : picks) all &= Virtuals.wins((String) pick[0], (int) pick[1], i, j);
                if (all) p += poisson(homeGoals, i) * poisson(awayGoals, j);
            }
            return p;
        }
    }

    final class Round {
        final String roundId = UUID.randomUUID().toString();
        final long roundNumber = ++roundNumbers;
        final String player;
        final List<Match> matches = new ArrayList<>();
        final List<Ticket> tickets = new ArrayList<>();
        boolean settled;

        Round(String player) {
            this.player = player;
            for (int l = 0; l < LEAGUES.length; l++) {
                List<Integer> teams = new ArrayList<>(List.of(1, 2, 3, 4, 5, 6));
                java.util.Collections.shuffle(teams, random);
                for (int m = 0; m < 3; m++) {
                    int home = teams.get(2 * m), away = teams.get(2 * m + 1);
                    // A team's strength is its place in the league: 1 strongest.
                    matches.add(new Match(matches.size(), roundId + "-" + l + "-" + m, "league-" + l, LEAGUES[l][home], LEAGUES[l][away],
                            0.6 + 0.25 * (7 - home) - 0.1 * (7 - away) + 0.3, 0.6 + 0.25 * (7 - away) - 0.1 * (7 - home)));
                }
            }
        }

        Match match(String eventId) {
            for (Match m : matches) if (m.eventId.equals(eventId)) return m;
            return null;
        }
    }

    final class Ticket {
        final String ticketId = String.valueOf(++ticketIds);
        final Round round;
        final Accounts.Account account;
        final String type;
        /** Per selection: the match, market id and outcome index, with the odds taken (a bet builder's: its picks after). */
        final List<Object[]> selections = new ArrayList<>();
        long stake, winnings, giftAmount;
        String giftId;
        /** A flexible ticket's fit size (the picks that must win) and odds; 0 and null for another ticket. */
        int flexibleFitSize;
        BigDecimal flexibleOdds;
        /** Each bet's stake, in the order placed. */
        final List<Long> betStakes = new ArrayList<>();
        /** Each bet as placed (stake, selection index or -1, system size), and once settled what it won. */
        final List<long[]> betSpecs = new ArrayList<>();
        final List<Long> betWinnings = new ArrayList<>();
        final long createTime = System.currentTimeMillis();
        boolean settled;

        Ticket(Round round, Accounts.Account account, String type) {
            this.round = round;
            this.account = account;
            this.type = type;
        }
    }

    /** The index of the market's winning outcome at the score. */
    static int winner(String marketId, int home, int away) {
        switch (marketId) {
            case "12": return home > away ? 0 : home == away ? 1 : 2;
            case "OU": return home + away > 2 ? 0 : 1;
            default: return home > 0 && away > 0 ? 0 : 1;
        }
    }

    /** Whether the outcome (index) wins at the score: a total goals range holds the goals (3 and more as 3+). */
    static boolean wins(String marketId, int outcome, int home, int away) {
        if (!marketId.equals("gt")) return winner(marketId, home, away) == outcome;
        String[] range = MARKETS[marketIndex("gt")][2 + outcome].split("-");
        int goals = Math.min(home + away, 3);
        return GOAL_TICKS.indexOf(range[0]) <= goals && goals <= GOAL_TICKS.indexOf(range[1]);
    }

    /** An outcome's id, unique in its round: the match's place, the market's and the outcome's. */
    static String outcomeId(Match m, String marketId, int outcome) {
        return String.valueOf(m.number * 100 + marketIndex(marketId) * 10 + outcome);
    }

    static int marketIndex(String marketId) {
        for (int k = 0; k < MARKETS.length; k++) if (MARKETS[k][0].equals(marketId)) return k;
        return -1;
    }

    /** The outcome index of an outcome id of the match's market, or -1 if it is not one of them. */
    static int outcomeIndex(Match m, String marketId, String outcomeId) {
        int k = marketIndex(marketId);
        if (k < 0) return -1;
        for (int i = 0; i < MARKETS[k].length - 2; i++) if (outcomeId(m, marketId, i).equals(outcomeId)) return i;
        return -1;
    }

    static double poisson(double lambda, int k) {
        double p = Math.exp(-lambda);
        for (int i = 1; i <= k; i++) p *= lambda / i;
        return p;
    }

    /** Decimal odds of a probability with the house's 6% margin, two decimals. */
    static double odds(double p) {
        return Math.max(1.01, Math.floor(100 / (p * 1.06)) / 100.0);
    }

    private static String player(Accounts.Account a) {
        return a == null ? "" : a.userId;
    }

    private Round currentRound(Req req, boolean forceNew) {
        String who = player(player(req));
        Round r = openRounds.get(who);
        if (r == null || forceNew) {
            r = new Round(who);
            rounds.put(r.roundId, r);
            openRounds.put(who, r);
        }
        return r;
    }

    private List<Object> marketTypes() {
        List<Object> out = new ArrayList<>();
        for (String[] m : MARKETS) out.add(obj("type", m[0], "title", m[1],
                "bannerTitles", List.of(m).subList(2, m.length), "attributes", attributes(m[0])));
        return out;
    }

    /** Total goals is a slider over its ticks; the others are combo markets in rows. */
    private static Map<String, Object> attributes(String type) {
        boolean slider = type.equals("gt");
        return obj("hasSpanner", false, "spannerIndex", 0, "combo", !slider, "defaultMarketPoolId", "",
                "layout", obj("mode", slider ? "slider" : "row", "parameters", slider ? GOAL_TICKS : List.of()));
    }

    private Reply prepareRound(Req req) {
        Round r = currentRound(req, "true".equals(req.param("forceNew")));
        return Reply.raw(obj("roundId", r.roundId, "roundNumber", r.roundNumber, "leagues", leagues(),
                "minStake", MIN_STAKE, "maxStake", MAX_STAKE, "maxPayout", MAX_PAYOUT, "pellaDexEnable", true));
    }

    private static List<Object> leagues() {
        List<Object> leagues = new ArrayList<>();
        for (int l = 0; l < LEAGUES.length; l++) leagues.add(obj("leagueId", "league-" + l, "name", LEAGUES[l][0], "iconUrl", ""));
        return leagues;
    }

    private Map<String, Object> event(Match m) {
        List<Object> markets = new ArrayList<>();
        for (String[] t : MARKETS) {
            double[] p = m.probabilities(t[0]);
            List<Object> outcomes = new ArrayList<>();
            for (int i = 0; i < p.length; i++) outcomes.add(obj("outcomeId", outcomeId(m, t[0], i), "desc", t[2 + i],
                    "odds", String.format(java.util.Locale.US, "%.2f", odds(p[i])), "probability", String.valueOf(p[i]),
                    "mutexLookupKey", t[0] + ":" + i, "enable", true));
            markets.add(obj("marketId", t[0], "type", t[0], "title", t[1], "bannerTitles", List.of(t).subList(2, t.length),
                    "attributes", attributes(t[0]), "outcomes", outcomes));
        }
        return obj("eventId", m.eventId, "leagueId", m.leagueId, "homeTeamName", m.home, "homeTeamLogo", "",
                "homeTeamBaseColor", "#c62828", "homeTeamSleeveColor", "#ffffff", "awayTeamName", m.away,
                "awayTeamLogo", "", "awayTeamBaseColor", "#1565c0", "awayTeamSleeveColor", "#ffffff",
                "marketCount", markets.size(), "markets", markets);
    }

    /** The round's events, packed as the app reads them: short keys and the table of their names. */
    private Reply listEvents(Req req) {
        Round r = currentRound(req, false);
        Map<String, String> keys = new LinkedHashMap<>();
        List<Object> events = new ArrayList<>();
        for (Match m : r.matches) events.add(pack(event(m), keys));
        Map<String, String> names = new LinkedHashMap<>();
        keys.forEach((name, code) -> names.put(code, name));
        return Reply.raw(obj("roundId", r.roundId, "openBetsCount", r.tickets.size(),
                "wrapEventList", obj("keys", names, "value", events)));
    }

    @SuppressWarnings("unchecked")
    private static Object pack(Object value, Map<String, String> keys) {
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                out.put(keys.computeIfAbsent(e.getKey(), k -> "k" + keys.size()), pack(e.getValue(), keys));
            }
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<Object>) value) out.add(pack(o, keys));
            return out;
        }
        return value;
    }

    /**
     * Body: a TicketParameter (type single|multiple|system, roundId, selections, bets with their
     * stakes). Each single bets on one selection; a multiple on all; a system on each combination of
     * selectedSystems selections; a multiple with a flexibleFitSize is a flexible ticket. The stakes
     * are taken from the balance.
     */
    private Reply createTicket(Req req) {
        Accounts.Account a = player(req);
        if (a == null) return Reply.status(403, "no instant-win token");
        JsonObject p = req.jsonObject();
        Round r = rounds.get(Configs.str(p, "roundId"));
        if (r == null || r.settled || !r.player.equals(a.userId)) return Reply.status(400, "round is not open");
        int fitSize = p.has("flexibleFitSize") ? p.get("flexibleFitSize").getAsInt() : 0;
        Ticket t = new Ticket(r, a, fitSize > 0 ? "flexible" : Configs.str(p, "type"));
        for (JsonElement e : p.getAsJsonArray("selections")) {
            JsonObject s = e.getAsJsonObject();
            Match m = r.match(Configs.str(s, "eventId"));
            String market = Configs.str(s, "marketId");
            if (m == null) return Reply.status(400, "no such event");
            if (BUILDER_MARKET.equals(market)) {
                List<Object[]> picks = builderPicks(m, Configs.str(s, "outcomeId"));
                if (picks == null) return Reply.status(400, "no such bet builder selection");
                double odds = odds(m.jointProbability(picks));
                if (odds > MAX_BUILDER_ODDS) return Reply.status(400, "bet builder odds too high");
                t.selections.add(new Object[] {m, market, -1, odds, picks, Configs.str(s, "outcomeId")});
                continue;
            }
            int outcome = outcomeIndex(m, market, Configs.str(s, "outcomeId"));
            if (outcome < 0) return Reply.status(400, "no such outcome");
            t.selections.add(new Object[] {m, market, outcome, odds(m.probabilities(market)[outcome])});
        }
        if (fitSize > 0) {
            if (fitSize < 2 || fitSize >= t.selections.size()) return Reply.status(400, "flexible fit size out of range");
            t.flexibleFitSize = fitSize;
            t.flexibleOdds = flexibleOdds(t.selections, fitSize);
        }
        List<long[]> bets = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("bets")) {
            JsonObject b = e.getAsJsonObject();
            long stake = b.get("stake").getAsLong();
            if (stake < MIN_STAKE || stake > MAX_STAKE) return Reply.status(400, "stake out of limits");
            bets.add(new long[] {stake, b.has("selectionIndex") ? b.get("selectionIndex").getAsInt() : -1,
                    b.has("selectedSystems") ? b.get("selectedSystems").getAsInt() : t.selections.size()});
            t.stake += stake;
            t.betStakes.add(stake);
            t.betSpecs.add(bets.get(bets.size() - 1));
        }
        // A gift of the player's (giftId) pays its value of the stake; the balance pays the rest.
        SlipPromos.Gift gift = null;
        for (SlipPromos.Gift g : server.slipPromos.giftsOf(a)) {
            if (g.giftId.equals(Configs.str(p, "giftId"))) gift = g;
        }
        if (Configs.str(p, "giftId") != null && (gift == null || gift.used || t.stake < gift.leastOrderAmount)) {
            return Reply.status(400, "this gift can't be used");
        }
        t.giftAmount = gift == null ? 0 : Math.min(gift.value, t.stake);
        if (t.stake - t.giftAmount > a.balance) return Reply.status(400, "balance not enough");
        a.balance -= t.stake - t.giftAmount;
        if (gift != null) {
            gift.used = true;
            t.giftId = gift.giftId;
        }
        pendingBets.put(t, bets);
        r.tickets.add(t);
        tickets.put(t.ticketId, t);
        return Reply.raw(obj("ticketId", t.ticketId, "roundId", r.roundId));
    }

    private final Map<Ticket, List<long[]>> pendingBets = new HashMap<>();

    /** Draws each match's goals from its expected goals, then pays each ticket's winning bets. */
    private Reply settle(Req req) {
        Round r = rounds.get(req.param("roundId"));
        if (r == null) return Reply.status(400, "no such round");
        if (!r.settled) {
            for (Match m : r.matches) {
                m.homeScore = draw(m.homeGoals);
                m.awayScore = draw(m.awayGoals);
                m.sequence = sequence(m.homeScore, m.awayScore);
            }
            r.settled = true;
            openRounds.remove(r.player, r);
            for (Ticket t : r.tickets) {
                long won = 0;
                for (long[] bet : pendingBets.remove(t)) {
                    long before = won;
                    if (t.flexibleFitSize > 0) {
                        int hits = 0;
                        for (Object[] s : t.selections) if (won(s)) hits++;
                        won += hits >= t.flexibleFitSize ? flexibleWin(bet[0], t) : 0;
                        t.betWinnings.add(won - before);
                        continue;
                    }
                    for (List<Integer> combo : combinations(t.selections.size(), (int) bet[2], (int) bet[1])) {
                        double odds = 1;
                        for (int i : combo) {
                            Object[] s = t.selections.get(i);
                            odds = won(s) ? odds * (double) s[3] : 0;
                        }
                        won += Math.round(bet[0] * odds / (t.type.equals("system") ? combinations(t.selections.size(), (int) bet[2], -1).size() : 1));
                    }
                    t.betWinnings.add(won - before);
                }
                t.winnings = Math.min(won, MAX_PAYOUT);
                t.settled = true;
                t.account.balance += t.winnings;
            }
        }
        return Reply.raw(round(r));
    }

    /**
     * A flexible ticket's odds, as the app's FlexCalculateUtils works them out: the flexible-bet odds
     * key over the chance that at least the fit size of the selections win (each selection's chance
     * as the match lists give it), two decimals half up.
     */
    @SuppressWarnings("unchecked")
    private BigDecimal flexibleOdds(List<Object[]> selections, int fitSize) {
        // hits[k]: the chance that exactly k of the selections so far win.
        BigDecimal[] hits = {BigDecimal.ONE};
        for (Object[] s : selections) {
            Match m = (Match) s[0];
            BigDecimal p = new BigDecimal(String.valueOf(s.length > 4
                    ? m.jointProbability((List<Object[]>) s[4]) : m.probabilities((String) s[1])[(int) s[2]]));
            BigDecimal[] next = new BigDecimal[hits.length + 1];
            java.util.Arrays.fill(next, BigDecimal.ZERO);
            for (int k = 0; k < hits.length; k++) {
                next[k] = next[k].add(hits[k].multiply(BigDecimal.ONE.subtract(p)));
                next[k + 1] = next[k + 1].add(hits[k].multiply(p));
            }
            hits = next;
        }
        BigDecimal atLeast = BigDecimal.ZERO;
        for (int k = fitSize; k < hits.length; k++) atLeast = atLeast.add(hits[k]);
        return new BigDecimal(Float.toString(server.home.flexibleOddsKey())).divide(atLeast, 2, RoundingMode.HALF_UP);
    }

    /** A flexible ticket's bet's win: its stake at the ticket's flexible odds. */
    private static long flexibleWin(long stake, Ticket t) {
        return BigDecimal.valueOf(stake).multiply(t.flexibleOdds).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /** Whether a ticket's selection won: its outcome, or each pick of a bet builder's. */
    @SuppressWarnings("unchecked")
    private static boolean won(Object[] s) {
        Match m = (Match) s[0];
        if (s.length < 5) return m.wins((String) s[1], (int) s[2]);
        for (Object[] pick : (List<Object[]>) s[4]) if (!m.wins((String) pick[0], (int) pick[1])) return false;
        return true;
    }

    /** A bet builder outcome id's picks (market id, outcome index) of the match, or null if it names no two or more distinct markets' outcomes of it. */
    private static List<Object[]> builderPicks(Match m, String outcomeId) {
        if (outcomeId == null || !outcomeId.startsWith("bb-")) return null;
        List<Object[]> picks = new ArrayList<>();
        Set<String> markets = new HashSet<>();
        for (String id : outcomeId.substring(3).split("\\.")) {
            Object[] pick = null;
            for (String[] t : MARKETS) {
                int i = outcomeIndex(m, t[0], id);
                if (i >= 0) pick = new Object[] {t[0], i};
            }
            if (pick == null || !markets.add((String) pick[0])) return null;
            picks.add(pick);
        }
        return picks.size() < 2 ? null : picks;
    }

    /** The index lists a bet stands on: one selection (single), or each subset of the given size. */
    private static List<List<Integer>> combinations(int n, int size, int only) {
        List<List<Integer>> out = new ArrayList<>();
        if (only >= 0) {
            out.add(List.of(only));
            return out;
        }
        for (int mask = 0; mask < (1 << n); mask++) {
            if (Integer.bitCount(mask) != size) continue;
            List<Integer> c = new ArrayList<>();
            for (int i = 0; i < n; i++) if ((mask & (1 << i)) != 0) c.add(i);
            out.add(c);
        }
        return out;
    }

    /** Each goal at a minute drawn from 1 to 90, in order, with the half time after minute 45. */
    private String sequence(int home, int away) {
        List<int[]> goals = new ArrayList<>();
        for (int i = 0; i < home + away; i++) goals.add(new int[] {1 + random.nextInt(90), i < home ? 'A' : 'B'});
        goals.sort(java.util.Comparator.comparingInt(g -> g[0]));
        StringBuilder out = new StringBuilder();
        boolean half = false;
        for (int[] g : goals) {
            if (!half && g[0] > 45) {
                out.append('H');
                half = true;
            }
            out.append((char) g[1]);
        }
        return half ? out.toString() : out.append('H').toString();
    }

    private int draw(double lambda) {
        double u = random.nextDouble(), p = Math.exp(-lambda), sum = p;
        int k = 0;
        while (u > sum && k < 10) {
            k++;
            p *= lambda / k;
            sum += p;
        }
        return k;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> round(Round r) {
        List<Object> ts = new ArrayList<>();
        List<Object> builders = new ArrayList<>();
        for (Ticket t : r.tickets) {
            ts.add(ticket(t));
            for (Object[] s : t.selections) if (s.length > 4) {
                List<Object> picks = new ArrayList<>();
                for (Object[] pick : (List<Object[]>) s[4]) picks.add(obj("marketId", pick[0], "outcomeId", outcomeId((Match) s[0], (String) pick[0], (int) pick[1])));
                builders.add(obj("pellaDexId", s[5], "odds", String.format(java.util.Locale.US, "%.2f", (double) s[3]), "selections", picks));
            }
        }
        List<Object> results = new ArrayList<>();
        for (Match m : r.matches) {
            Map<String, Object> e = event(m);
            e.remove("markets");
            e.put("setScore", m.homeScore < 0 ? null : m.homeScore + ":" + m.awayScore);
            if (m.homeScore >= 0) {
                e.put("homeTeamScore", String.valueOf(m.homeScore));
                e.put("awayTeamScore", String.valueOf(m.awayScore));
                e.put("resultSequence", m.sequence);
            }
            results.add(e);
        }
        return obj("roundId", r.roundId, "roundNumber", r.roundNumber, "status", r.settled ? 1 : 0, "tickets", ts,
                "events", results, "leagues", leagues(), "pellaDexes", builders);
    }

    private Map<String, Object> ticket(Ticket t) {
        return obj("ticketId", t.ticketId, "roundId", t.round.roundId, "totalStake", t.stake,
                "totalWinnings", t.winnings, "status", t.settled ? (t.winnings > 0 ? 2 : 3) : 1,
                "createTime", t.createTime, "type", t.type, "bets", bets(t), "ticketNumber", t.ticketId,
                "giftId", t.giftId, "giftAmount", t.giftAmount, "giftKind", t.giftId == null ? 0 : 1,
                "flexibleFitSize", t.flexibleFitSize);
    }

    /** Each bet with its selections (match, market, outcome, the odds taken and, once played, the score and result). */
    private static List<Object> bets(Ticket t) {
        List<Object> out = new ArrayList<>();
        for (int k = 0; k < t.betSpecs.size(); k++) {
            long[] b = t.betSpecs.get(k);
            List<List<Integer>> combos = combinations(t.selections.size(), (int) b[2], (int) b[1]);
            java.util.TreeSet<Integer> used = new java.util.TreeSet<>();
            for (List<Integer> c : combos) used.addAll(c);
            List<Object> details = new ArrayList<>();
            for (int i : used) details.add(detail(t.selections.get(i)));
            String odds = null;
            if (t.flexibleFitSize > 0) {
                odds = t.flexibleOdds.toPlainString();
            } else if (combos.size() == 1) {
                double o = 1;
                for (int i : combos.get(0)) o *= (double) t.selections.get(i)[3];
                odds = String.format(java.util.Locale.US, "%.2f", o);
            }
            long potWin = 0;
            for (List<Integer> c : combos) {
                double o = 1;
                for (int i : c) o *= (double) t.selections.get(i)[3];
                potWin += Math.round(b[0] * o / (t.type.equals("system") ? combos.size() : 1));
            }
            if (t.flexibleFitSize > 0) potWin = flexibleWin(b[0], t);
            out.add(obj("betId", t.ticketId + "-" + (k + 1), "stake", b[0], "odds", odds,
                    "winnings", k < t.betWinnings.size() ? t.betWinnings.get(k) : 0L, "betDetails", details,
                    "potWin", potWin, "hit", k < t.betWinnings.size() && t.betWinnings.get(k) > 0));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> detail(Object[] s) {
        Match m = (Match) s[0];
        String marketId = (String) s[1];
        int outcome = (int) s[2];
        if (s.length > 4) {
            // A bet builder selection: its built id, the picks' texts, won when all its picks won.
            List<String> texts = new ArrayList<>();
            for (Object[] pick : (List<Object[]>) s[4]) texts.add(MARKETS[marketIndex((String) pick[0])][2 + (int) pick[1]]);
            boolean played = m.homeScore >= 0;
            return obj("eventId", m.eventId, "marketId", marketId, "outcomeId", s[5],
                    "event", obj("eventId", m.eventId, "homeTeamName", m.home, "awayTeamName", m.away,
                            "setScore", played ? m.homeScore + ":" + m.awayScore : null),
                    "market", obj("marketId", marketId, "title", "Bet builder"),
                    "outcome", obj("outcomeId", s[5], "desc", String.join(", ", texts),
                            "odds", String.format(java.util.Locale.US, "%.2f", (double) s[3]),
                            "isWinning", played && won(s) ? 1 : 0));
        }
        String[] market = MARKETS[0];
        for (String[] t : MARKETS) if (t[0].equals(marketId)) market = t;
        boolean played = m.homeScore >= 0;
        return obj("eventId", m.eventId, "marketId", marketId, "outcomeId", outcomeId(m, marketId, outcome),
                "event", obj("eventId", m.eventId, "homeTeamName", m.home, "awayTeamName", m.away,
                        "setScore", played ? m.homeScore + ":" + m.awayScore : null),
                "market", obj("marketId", marketId, "title", market[1]),
                "outcome", obj("outcomeId", outcomeId(m, marketId, outcome), "desc", market[2 + outcome],
                        "odds", String.format(java.util.Locale.US, "%.2f", (double) s[3]),
                        "isWinning", played && m.wins(marketId, outcome) ? 1 : 0));
    }

    // ---------------------------------------------------------------- the bet builder

    /** The market types the bet builder combines: all of the game's but the total goals slider. */
    private static List<String> supportMarkets() {
        List<String> out = new ArrayList<>();
        for (String[] t : MARKETS) if (!t[0].equals("gt")) out.add(t[0]);
        return out;
    }

    /**
     * Each outcome's (by its lookup key, market:index) groups: the final scores' kinds (1X2 result x
     * over/under x both score) it wins in, leaving out the kinds no score has (a home or away win
     * under 2.5 with both scoring, a draw over 2.5 without). Two outcomes go together when they
     * share a kind and neither's kinds hold the other's (one would decide the other).
     */
    private static Map<String, List<Integer>> mutexMapping() {
        Map<String, List<Integer>> out = new LinkedHashMap<>();
        for (String[] t : MARKETS) for (int i = 0; i < t.length - 2; i++) out.put(t[0] + ":" + i, new ArrayList<>());
        for (int r = 0; r < 3; r++) for (int o = 0; o < 2; o++) for (int g = 0; g < 2; g++) {
            if ((r != 1 && o == 1 && g == 0) || (r == 1 && o == 0 && g == 1)) continue;
            int kind = r * 4 + o * 2 + g;
            out.get("12:" + r).add(kind);
            out.get("OU:" + o).add(kind);
            out.get("gn:" + g).add(kind);
        }
        return out;
    }

    private Match findMatch(String eventId) {
        for (Round r : rounds.values()) {
            Match m = r.match(eventId);
            if (m != null) return m;
        }
        return null;
    }

    private Round roundOf(Match m) {
        for (Round r : rounds.values()) if (r.matches.contains(m)) return r;
        return null;
    }

    /** A match of a round not played yet, with all its markets; a played round's answers error 11000. */
    private Reply eventDetails(Req req) {
        Match m = findMatch(req.param("eventId"));
        if (m == null) return Reply.status(404, "no such event");
        Round r = roundOf(m);
        if (r.settled) return new Reply(400, obj("errorCode", 11000L, "causeMsg", "the round is over"));
        return Reply.raw(obj("roundId", r.roundId, "roundNumber", r.roundNumber, "openBetsCount", r.tickets.size(),
                "events", List.of(event(m))));
    }

    /**
     * Body: the round, the event and the picks (market, outcome). Prices the picks together: the
     * chance that all win under the match's goals model, its odds, and whether the odds are within
     * the bet builder's highest.
     */
    private Reply createBetBuilder(Req req) {
        JsonObject p = req.jsonObject();
        Match m = findMatch(Configs.str(p, "eventId"));
        if (m == null || roundOf(m).settled) return Reply.status(400, "no such open event");
        List<Object[]> picks = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("selections")) {
            JsonObject s = e.getAsJsonObject();
            String market = Configs.str(s, "marketId");
            int outcome = outcomeIndex(m, market, Configs.str(s, "outcomeId"));
            if (outcome < 0) return Reply.status(400, "no such outcome");
            picks.add(new Object[] {market, outcome});
            ids.add(outcomeId(m, market, outcome));
        }
        java.util.Collections.sort(ids);
        double probability = m.jointProbability(picks);
        double odds = probability > 0 ? odds(probability) : Double.MAX_VALUE;
        return Reply.raw(obj("id", "bb-" + String.join(".", ids), "odds", String.format(java.util.Locale.US, "%.2f", odds),
                "probability", String.valueOf(probability), "enable", odds <= MAX_BUILDER_ODDS));
    }

    /** The played round's matches of one league, as the settled round lists them. */
    private Reply settledEvents(Req req) {
        Round r = rounds.get(req.param("roundId"));
        if (settledEventsDown) return Reply.status(500, "down");
        if (r == null || !r.settled) return Reply.status(400, "round is not played");
        List<Object> out = new ArrayList<>();
        for (Object e : (List<?>) round(r).get("events")) {
            if (req.param("leagueId").equals(((Map<?, ?>) e).get("leagueId"))) out.add(e);
        }
        return Reply.raw(out);
    }

    private Reply unsettled(Req req) {
        Round r = rounds.get(req.param("roundId"));
        return r == null ? Reply.status(400, "no such round") : Reply.raw(round(r));
    }

    private Reply ticketDetail(Req req) {
        Ticket t = tickets.get(req.param("ticketId"));
        Accounts.Account a = player(req);
        return t == null || a == null || t.account != a ? Reply.status(404, "no such ticket") : Reply.raw(ticket(t));
    }

    private Reply ticketList(Req req) {
        Accounts.Account a = player(req);
        if (a == null) return Reply.status(403, "no instant-win token");
        List<Ticket> mine = new ArrayList<>();
        for (Ticket t : tickets.values()) if (t.account == a) mine.add(0, t);
        int offset = Integer.parseInt(req.param("offset")), limit = Integer.parseInt(req.param("limit"));
        List<Object> page = new ArrayList<>();
        for (int i = offset; i < Math.min(mine.size(), offset + limit); i++) page.add(ticket(mine.get(i)));
        return Reply.raw(obj("total", mine.size(), "data", page));
    }

    /** Players per lobby game: the accounts that hold an instant-win token. */
    Map<String, Object> onlineCounts() {
        Set<String> players = new HashSet<>();
        // A token of an account the server no longer holds counts no player.
        for (Accounts.Account a : partnerTokens.values()) if (server.accounts.findById(a.userId) == a) players.add(a.userId);
        return obj(INSTANT_KEY, players.size());
    }

    /** Header x-auth-token: the main access token; answers a new instant-win token for its account. */
    private Reply exchange(Req req) {
        Accounts.Account a = server.accounts.byAccessToken(req.header("x-auth-token"));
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
