package app.elmelio.rules;

import com.elnetia.plugin.elmelio.data.Sport;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The sports the app supports, each with its rules, keyed by sport id in menu order. A sport the
 * server sends that is not here is left out of the lists.
 */
public final class SportRegistry {

    /** Events shown per tournament when a list is capped. */
    private static final int MAX_EVENT_COUNT = 3;

    public static final SportRegistry instance = new SportRegistry();

    private final Map<String, SportConfig> sports = new LinkedHashMap<>();

    private SportRegistry() {
        add(new FootballSport());
        add(new BasketballSport());
        add(new TennisMarkets());
        add(new IceHockeyMarkets());
        add(new HandballMarkets());
        add(new VolleyballRules());
        add(new RugbyMarkets());
        add(new AmericanFootballRules());
        add(new TableTennisMarkets());
        add(new CricketSport());
        add(new DartsSport());
        add(new BadmintonRules());
        add(new BeachVolleySport());
        add(new FutsalMarkets());
        add(new MmaMarkets());
        add(new IceHockeySport());
        add(new EFootballSport());
        add(new EBasketballSport());
        add(new CounterStrikeSport());
        add(new LeagueOfLegendsMarkets());
        add(new Dota2Sport());
        add(new VFootballRules());
    }

    private void add(SportConfig sport) {
        sports.put(sport.getId(), sport);
    }

    public static SportRegistry getInstance() {
        return instance;
    }

    /** The sport with this id, or null when the app does not support it. */
    public SportConfig getSport(String sportId) {
        return sportId == null ? null : sports.get(sportId);
    }

    /** The default market rule of the sport, or null for an unsupported sport. */
    public RegularMarketRule findRule(String sportId) {
        SportConfig sport = getSport(sportId);
        return sport == null ? null : sport.getDefaultRule();
    }

    /** The sport's name, or "" for an unsupported sport. */
    public String getSportName(String sportId) {
        SportConfig sport = getSport(sportId);
        return sport == null ? "" : sport.getName();
    }

    public List<SportConfig> getSports() {
        return new ArrayList<>(sports.values());
    }

    /** Ids in menu order, index for index with getSportNames. */
    public String[] getSportIds() {
        return sports.keySet().toArray(new String[0]);
    }

    public String[] getSportNames() {
        String[] names = new String[sports.size()];
        int i = 0;
        for (SportConfig sport : sports.values()) {
            names[i++] = sport.getName();
        }
        return names;
    }

    public boolean isSportSupported(String sportId) {
        return getSport(sportId) != null;
    }

    /** The sports of a server list that are valid and supported, in the list's order. */
    public List<Sport> filterSports(List<Sport> list) {
        List<Sport> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (Sport sport : list) {
            if (sport != null && sport.isValid() && isSportSupported(sport.id)) {
                result.add(sport);
            }
        }
        return result;
    }

    public int getMaxEventCount() {
        return MAX_EVENT_COUNT;
    }
}
