/*
 * Simulates live scores for a set of events over one countdown. prepareScoreChanges turns each
 * event's result sequence into a map from tick to ScoreChange, using either one lump change per
 * team per half or one goal per character at random sorted ticks. startTimer runs a timer that,
 * each second, recomputes currentTick, notifies every tick listener, then calls the event's
 * home/away listener for any change scheduled at that exact tick. getScoreAtTick reads the same
 * maps against currentTick. A new sessionId seen by registerListener or prepareScoreChanges wipes
 * listeners and schedules, so both should be called with the same session before the callbacks are
 * relied on.
 */
package app.simulate.score;

import android.text.TextUtils;

import com.elnetia.plugin.elmelio.data.sim.SimScoreData;
import com.elnetia.plugin.elmelio.data.sim.SimulateBetConsts;

import timer.CountDownTimer2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SimScoreManager {
    // <eventId, <tick, score change happening at that tick>>
    private final HashMap<String, HashMap<Integer, ScoreChange>> scoreChangesByEvent = new LinkedHashMap<>();

    /**
     * Holds one listener per eventId; the timer skips events that have no entry here.
     */
    private final HashMap<String, HomeAwayListener> homeAwayListeners = new LinkedHashMap<>();
    /**
     * A plain list, so the same listener added twice is called twice per tick. Only clearAll
     * empties it; a session change leaves it untouched.
     */
    private final List<TickListener> tickListeners = new ArrayList<>();

    /**
     * Shared by registerListener and prepareScoreChanges. Whichever sees a new session first
     * stores it and clears both the listeners and the score changes, so the other finds it
     * unchanged and does not clear what the new session already added.
     */
    private String sessionId;

    /**
     * volatile makes the double-checked lazy creation in getInstance publish a fully built
     * instance to other threads.
     */
    private static volatile SimScoreManager instance;

    /**
     * Seconds elapsed since the timer started. It is 0 before startTimer and after clearAll, and
     * getScoreAtTick compares scheduled ticks against it.
     */
    private int currentTick = 0;

    public static SimScoreManager getInstance() {
        if (instance == null) {
            synchronized (app.simulate.score.SimScoreManager.class) {
                if (instance == null) {
                    instance = new app.simulate.score.SimScoreManager();
                }
            }
        }
        return instance;
    }

    public interface HomeAwayListener {
        void onHomeScoreChange(String eventId, int homeScore);

        void onAwayScoreChange(String eventId, int awayScore);
    }

    public interface TickListener {
        void onTick(int tick);
    }

    /**
     * Counts down TOTAL_LIVE_DURATION seconds in 1000 ms steps; every key in the inner score maps
     * is a second on this same scale.
     */
    private final CountDownTimer2 tickTimer = new CountDownTimer2(SimulateBetConsts.TOTAL_LIVE_DURATION * 1000L, 1000) {
        @Override
        public void onTick(long l) {
            // Turns the remaining milliseconds into elapsed whole seconds, truncating. With a
            // total of 90 and 85,400 ms left, 85,400 / 1000 = 85, so the tick is 5.
            currentTick = SimulateBetConsts.TOTAL_LIVE_DURATION - (int) (l / 1000);

            if (!tickListeners.isEmpty()) {
                for (TickListener tickListener : tickListeners) {
                    tickListener.onTick(currentTick);
                }
            }
            // Notify the score changes happening at this tick
            for (Map.Entry<String, HashMap<Integer, ScoreChange>> entry : scoreChangesByEvent.entrySet()) {
                HashMap<Integer, ScoreChange> ticksScore = entry.getValue();

                // Only an exact tick match fires a callback. A change whose tick is never reported
                // here is never announced, although getScoreAtTick still counts it once
                // currentTick passes it.
                ScoreChange scoreChange = ticksScore.get(currentTick);
                String eventId = entry.getKey();
                HomeAwayListener homeAwayListener = homeAwayListeners.get(eventId);
                if (scoreChange != null && homeAwayListener != null) {
                    // Team 'A' goes to the home callback and any other symbol to away. The value
                    // sent is the team's running total after the change, not the increment.
                    if (TextUtils.equals(scoreChange.teamSymbol, String.valueOf('A'))) {
                        homeAwayListener.onHomeScoreChange(eventId, scoreChange.nextScore);
                    } else {
                        homeAwayListener.onAwayScoreChange(eventId, scoreChange.nextScore);
                    }
                }
            }
        }

        @Override
        public void onFinish() {
        }
    };

    /**
     * One scheduled change for one team: previousScore and nextScore are that team's totals just
     * before and just after, so in the sequential schedule the step can be larger than one.
     */
    public static class ScoreChange {
        public String teamSymbol;
        public int previousScore;
        public int nextScore;

        public ScoreChange(String teamSymbol, int previousScore, int nextScore) {
            this.teamSymbol = teamSymbol;
            this.previousScore = previousScore;
            this.nextScore = nextScore;
        }

        @Override
        public String toString() {
            return "ScoreChange{" +
                    "teamSymbol='" + teamSymbol + '\'' +
                    ", previous=" + previousScore +
                    ", next=" + nextScore +
                    '}';
        }
    }

    /**
     * Returns the values from startInclude to endInclude, both included: (1, 4) gives [1, 2, 3,
     * 4]. An endInclude below startInclude - 1 gives a negative capacity, and ArrayList throws.
     */
    private List<Integer> createRange(int startInclude, int endInclude) {
        List<Integer> range = new ArrayList<>(endInclude - startInclude + 1);

        for (int i = startInclude; i <= endInclude; i++) {
            range.add(i);
        }

        return range;
    }

    /**
     * Builds a coarse schedule with at most one change per team per half, each carrying that
     * team's whole tally for the half. Example "BAAHAB": the first half "BAA" has A's first goal
     * at index 1 and B's at index 0, so A gets PLAYING_2_TICK 0→2 and B gets HALF_TIME_TICK 0→1.
     * The second half "AB" has A's last goal at 0 and B's at 1, so A gets PLAYING_4_TICK 2→3 and B
     * gets END_TICK 1→2.
     */
    private void recordSequentialChanges(SimScoreData simEvent) {
        // New a empty change list for a new event
        HashMap<Integer, ScoreChange> scoreChanges = new LinkedHashMap<>();

        // The result sequence holds both halves, separated by 'H'
        String[] halves = simEvent.resultSequence.split(String.valueOf('H'));
        if (halves.length == 0) {
            // Nothing is stored for the event, so a later prepareScoreChanges call in the same
            // session tries again.
            return;
        }
        String teamAwayScoreList = halves[0];
        String teamHomeScoreList = halves.length > 1 ? halves[1] : "";

        int teamAScorePlay12 = 0;
        int teamBScorePlay12 = 0;
        if (!TextUtils.isEmpty(teamAwayScoreList)) {
            // First score of team 'A' in the first half
            int indexPlay12 = teamAwayScoreList.indexOf('A');
            // First score of team 'B' in the first half
            int awayTeamScoreIndex = teamAwayScoreList.indexOf('B');

            if (teamAwayScoreList.length() > 0) {
                for (int i = 0; i < teamAwayScoreList.length(); i++) {
                    // Every character other than 'A' is counted as a 'B' goal.
                    if (teamAwayScoreList.charAt(i) == 'A') {
                        teamAScorePlay12++;
                    } else {
                        teamBScorePlay12++;
                    }
                }
            }
            // Both teams scored in the first half
            if (indexPlay12 != -1 && awayTeamScoreIndex != -1) {
                // The team whose first goal comes later goes to PLAYING_2_TICK and the other goes
                // to HALF_TIME_TICK.
                if (indexPlay12 > awayTeamScoreIndex) {
                    scoreChanges.put(SimulateBetConsts.PLAYING_2_TICK, new ScoreChange(String.valueOf('A'), 0, teamAScorePlay12));
                    scoreChanges.put(SimulateBetConsts.HALF_TIME_TICK, new ScoreChange(String.valueOf('B'), 0, teamBScorePlay12));

                } else {
                    scoreChanges.put(SimulateBetConsts.HALF_TIME_TICK, new ScoreChange(String.valueOf('A'), 0, teamAScorePlay12));
                    scoreChanges.put(SimulateBetConsts.PLAYING_2_TICK, new ScoreChange(String.valueOf('B'), 0, teamBScorePlay12));
                }
            } else {
                // With one side scoreless, only the scorer gets an entry: B alone lands at
                // HALF_TIME_TICK, A alone at PLAYING_2_TICK.
                if (indexPlay12 == -1) {
                    scoreChanges.put(SimulateBetConsts.HALF_TIME_TICK, new ScoreChange(String.valueOf('B'), 0, teamBScorePlay12));
                } else {
                    scoreChanges.put(SimulateBetConsts.PLAYING_2_TICK, new ScoreChange(String.valueOf('A'), 0, teamAScorePlay12));
                }
            }
        }

        int teamAScorePlay34 = 0;
        int teamBScorePlay34 = 0;

        if (!TextUtils.isEmpty(teamHomeScoreList)) {
            // Last score of team 'A' in the second half
            int indexPlay34 = teamHomeScoreList.lastIndexOf('A');
            // Last score of team 'B' in the second half
            int awayTeamScoreIndex = teamHomeScoreList.lastIndexOf('B');
            if (teamHomeScoreList.length() > 0) {
                for (int i = 0; i < teamHomeScoreList.length(); i++) {
                    if (teamHomeScoreList.charAt(i) == 'A') {
                        teamAScorePlay34++;
                    } else {
                        teamBScorePlay34++;
                    }
                }
            }

            // Both teams scored in the second half
            if (indexPlay34 != -1 && awayTeamScoreIndex != -1) {
                // Here last goals decide: the team whose last goal comes later goes to END_TICK
                // and the other to PLAYING_4_TICK. previousScore carries the first-half counts, so
                // both values are game totals.
                if (indexPlay34 > awayTeamScoreIndex) {
                    scoreChanges.put(SimulateBetConsts.END_TICK, new ScoreChange(String.valueOf('A'), teamAScorePlay12, teamAScorePlay12 + teamAScorePlay34));
                    scoreChanges.put(SimulateBetConsts.PLAYING_4_TICK, new ScoreChange(String.valueOf('B'), teamBScorePlay12, teamBScorePlay12 + teamBScorePlay34));

                } else {
                    scoreChanges.put(SimulateBetConsts.PLAYING_4_TICK, new ScoreChange(String.valueOf('A'), teamAScorePlay12, teamAScorePlay12 + teamAScorePlay34));
                    scoreChanges.put(SimulateBetConsts.END_TICK, new ScoreChange(String.valueOf('B'), teamBScorePlay12, teamBScorePlay12 + teamBScorePlay34));

                }
            } else {
                // A one-sided second half always lands at END_TICK, whichever team scored.
                if (indexPlay34 == -1) {
                    scoreChanges.put(SimulateBetConsts.END_TICK, new ScoreChange(String.valueOf('B'), teamBScorePlay12, teamBScorePlay12 + teamBScorePlay34));
                } else {
                    scoreChanges.put(SimulateBetConsts.END_TICK, new ScoreChange(String.valueOf('A'), teamAScorePlay12, teamAScorePlay12 + teamAScorePlay34));
                }
            }
        }

        // Replaces any schedule already stored for this eventId.
        scoreChangesByEvent.put(simEvent.eventId, scoreChanges);
    }

    /**
     * Schedules one single-goal change per character at distinct random seconds, sorted so goals
     * keep sequence order. Example first half "AB" with shuffled prefix [7, 3]: sorting gives [3,
     * 7], so A gets PLAYING_1_TICK + 3 as 0→1 and B gets PLAYING_1_TICK + 7 as 0→1.
     */
    private void recordShuffledChanges(SimScoreData simEvent) {
        // New a empty change list for a new event
        HashMap<Integer, ScoreChange> scoreChanges = new LinkedHashMap<>();

        // The result sequence holds both halves, separated by 'H'
        String[] halves = simEvent.resultSequence.split(String.valueOf('H'));
        if (halves.length == 0) {
            return;
        }
        String teamAwayScoreList = halves[0];
        String teamHomeScoreList = halves.length > 1 ? halves[1] : "";

        int teamAScorePlay12 = 0;
        int teamBScorePlay12 = 0;
        if (!TextUtils.isEmpty(teamAwayScoreList)) {
            List<Integer> randomSeconds = createRange(1, SimulateBetConsts.TEAM_PLAY_DURATION * 2);
            Collections.shuffle(randomSeconds);

            // Generate random time ticks according to the length of the list of team score
            List<Integer> randomSecondsFirstPlay = randomSeconds.subList(0, teamAwayScoreList.length());
            // subList is a view, so this sorts the chosen prefix in place; the i-th character then
            // gets the i-th earliest second.
            Collections.sort(randomSecondsFirstPlay);

            if (teamAwayScoreList.length() > 0) {
                for (int i = 0; i < teamAwayScoreList.length(); i++) {
                    ScoreChange scoreChange;
                    int tickSecondInFullGame = randomSecondsFirstPlay.get(i) + SimulateBetConsts.PLAYING_1_TICK; // total schedule time (in seconds)
                    if (teamAwayScoreList.charAt(i) == 'A') {
                        scoreChange = new ScoreChange(String.valueOf('A'), teamAScorePlay12, teamAScorePlay12 + 1);
                        teamAScorePlay12++;
                    } else {
                        scoreChange = new ScoreChange(String.valueOf('B'), teamBScorePlay12, teamBScorePlay12 + 1);
                        teamBScorePlay12++;
                    }
                    scoreChanges.put(tickSecondInFullGame, scoreChange);
                }
            }
        }

        // Second-half seconds are offset from PLAYING_3_TICK, and previous/next add the first-half
        // counts so the values stay game totals.
        if (halves.length > 1) {
            int teamAScorePlay34 = 0;
            int teamBScorePlay34 = 0;
            if (!TextUtils.isEmpty(teamHomeScoreList)) {
                List<Integer> randomSeconds = createRange(1, SimulateBetConsts.TEAM_PLAY_DURATION * 2);
                Collections.shuffle(randomSeconds);

                List<Integer> randomSecondsSecondPlay = randomSeconds.subList(0, teamHomeScoreList.length());
                Collections.sort(randomSecondsSecondPlay);

                if (teamHomeScoreList.length() > 0) {
                    for (int i = 0; i < teamHomeScoreList.length(); i++) {
                        ScoreChange scoreChange;
                        int scoreSecond = randomSecondsSecondPlay.get(i);
                        int tickSecondInFullGame = scoreSecond + SimulateBetConsts.PLAYING_3_TICK;
                        if (teamHomeScoreList.charAt(i) == 'A') {
                            scoreChange = new ScoreChange(String.valueOf('A'), teamAScorePlay12 + teamAScorePlay34, teamAScorePlay12 + teamAScorePlay34 + 1);
                            teamAScorePlay34++;
                        } else {
                            scoreChange = new ScoreChange(String.valueOf('B'), teamBScorePlay12 + teamBScorePlay34, teamBScorePlay12 + teamBScorePlay34 + 1);
                            teamBScorePlay34++;
                        }
                        scoreChanges.put(tickSecondInFullGame, scoreChange);
                    }
                }
            }
        }

        scoreChangesByEvent.put(simEvent.eventId, scoreChanges);
    }

    /**
     * A new sessionId drops every home/away listener and score change first. Within a session, each event keeps
     * only its latest listener.
     */
    public void registerListener(String eventId, String sessionId, HomeAwayListener listener) {
        if (!TextUtils.equals(this.sessionId, sessionId)) {
            homeAwayListeners.clear();
            scoreChangesByEvent.clear();
            this.sessionId = sessionId;
        }
        // Removing before putting moves the eventId to the end of the LinkedHashMap's order; a
        // bare put would keep its old position.
        if (homeAwayListeners.get(eventId) != null) {
            homeAwayListeners.remove(eventId);
        }
        homeAwayListeners.put(eventId, listener);
    }

    public void addTickListener(TickListener tickListener) {
        tickListeners.add(tickListener);
    }

    /**
     * generateScoreType 0 selects the sequential schedule and any other value the shuffled one. An
     * event already scheduled in this session is left alone, so its random ticks stay the same
     * across repeated calls.
     */
    public void prepareScoreChanges(SimScoreData simEvent, int generateScoreType, String sessionId) {
        // Same check as in registerListener; see the sessionId field for why both methods perform
        // it.
        if (!TextUtils.equals(this.sessionId, sessionId)) {
            scoreChangesByEvent.clear();
            homeAwayListeners.clear();
            this.sessionId = sessionId;
        }

        if (scoreChangesByEvent.get(simEvent.eventId) == null) {
            if (generateScoreType == 0) {
                recordSequentialChanges(simEvent);
            } else {
                recordShuffledChanges(simEvent);
            }
        }
    }

    // Score of the given team at the current tick
    public int getScoreAtTick(String eventId, String homeTeamSymbol) {
        // loop through the score change map to find corresponding scores
        int score = 0;
        // Walks the team's changes in insertion order, keeping each nextScore until the first
        // change still in the future, whose previousScore is the answer. Example: A changes at
        // tick 10 (0→1) and tick 30 (1→2). At tick 20 the result is 1; at tick 30 or later it is
        // 2. Unknown events and teams give 0.
        HashMap<Integer, ScoreChange> changes = scoreChangesByEvent.get(eventId);
        if (changes != null) {
            for (Map.Entry<Integer, ScoreChange> scoreChange : changes.entrySet()) {
                if (scoreChange.getValue().teamSymbol.equals(homeTeamSymbol)) {
                    if (scoreChange.getKey() > currentTick) {
                        score = scoreChange.getValue().previousScore;
                        break;
                    }
                    score = scoreChange.getValue().nextScore;
                }
            }
        }
        return score;
    }

    /**
     * Stops the timer and empties every map and list, tick listeners included, but keeps
     * sessionId. A later call with the same session id therefore triggers no session reset.
     */
    public void clearAll() {
        scoreChangesByEvent.clear();
        homeAwayListeners.clear();
        tickListeners.clear();
        tickTimer.cancel();

        currentTick = 0;
    }

    /**
     * Register tick listeners and prepare score changes before starting, because only ticks
     * reached afterwards are announced.
     */
    public void startTimer() {
        tickTimer.start();
    }

    /**
     * Same as clearAll.
     */
    public void reset() {
        clearAll();
    }
}
