/*
 * Schedules goal-by-goal score updates for events along a countdown timer's elapsed seconds and
 * pushes them to per-event listeners. prepareChanges turns an event's result sequence into a map
 * from second to ScoreChange, using fixed delays or random seconds; in that sequence home goals
 * are 'A', away goals are any other character, and 'H' splits the halves. start runs the timer,
 * and each tick updates the shared elapsed counter, notifies tick listeners, then fires the change
 * keyed at that second. getPendingScore reads the same maps to give a team's score at the current
 * second, and reset clears everything and stops the timer.
 */
package app.torsavik.ticket;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.config.AppConfig;
import jalvedor.LiveScoreData;
import timer.CountDownTimer2;

public class ScoreTracker {
    /**
     * Seconds since start, as set by the last tick; getPendingScore compares change keys against
     * it, and reset puts it back to zero.
     */
    private int elapsed = 0;

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile ScoreTracker instance;
    /**
     * Maps event id to (elapsed second to change); the linked maps keep insertion order, which
     * getPendingScore relies on to see each team's changes in time order.
     */
    private final HashMap<String, HashMap<Integer, ScoreChange>> scoreChanges = new LinkedHashMap<>();
    /**
     * Holds at most one listener per event id; the tick dispatch looks it up by the event id of
     * each due change.
     */
    private final HashMap<String, ScoreChangeListener> listeners = new LinkedHashMap<>();
    private final List<TickListener> tickListeners = new ArrayList<>();

    public static ScoreTracker getInstance() {
        if (instance == null) synchronized (ScoreTracker.class) {
            if (instance == null) {
                instance = new ScoreTracker();
            }
        }

        return instance;
    }

    /**
     * Both ends are inclusive, so range(1, 4) gives [1, 2, 3, 4].
     */
    private List<Integer> range(int start, int end) {
        List<Integer> numbers = new ArrayList<>(end - start + 1);

        for (int i = start; i <= end; ++i)
            numbers.add(i);

        return numbers;
    }

    /**
     * Condenses each half into at most one change per team, jumping from the team's score before
     * the half to its score after it, at fixed delay seconds.
     */
    private void parseFixedChanges(LiveScoreData data) {
        HashMap<Integer, ScoreChange> changes = new LinkedHashMap<>();

        // split drops trailing empty strings, so "AB" yields one half and "H" yields none; the
        // latter returns below without storing anything, so the event is parsed again on the next
        // prepareChanges.
        String[] splits = data.resultSequence.split(String.valueOf('H'));
        if (splits.length == 0) return;

        int homeFirstHalfScore = 0; // first half
        int awayFirstHalfScore = 0; // first half
        if (!TextUtils.isEmpty(splits[0])) {
            int indexA = splits[0].indexOf('A');
            int indexB = splits[0].indexOf('B');

            if (splits[0].length() > 0) {
                for (int i = 0; i < splits[0].length(); ++i) {
                    char c = splits[0].charAt(i);
                    // Any character other than 'A' counts as an away goal.
                    if (c == 'A')
                        ++homeFirstHalfScore;
                    else
                        ++awayFirstHalfScore;
                }
            }
            // When both teams scored, the team whose first goal comes later gets SHORT_DELAY and
            // the other MEDIUM_DELAY; e.g. "ABA" gives away 0→1 at SHORT_DELAY and home 0→2 at
            // MEDIUM_DELAY.
            if (indexA != -1 && indexB != -1) {
                if (indexA > indexB) {
                    changes.put(AppConfig.SHORT_DELAY, new ScoreChange(String.valueOf('A'), 0, homeFirstHalfScore));
                    changes.put(AppConfig.MEDIUM_DELAY, new ScoreChange(String.valueOf('B'), 0, awayFirstHalfScore));
                } else {
                    changes.put(AppConfig.MEDIUM_DELAY, new ScoreChange(String.valueOf('A'), 0, homeFirstHalfScore));
                    changes.put(AppConfig.SHORT_DELAY, new ScoreChange(String.valueOf('B'), 0, awayFirstHalfScore));
                }
            } else if (indexA == -1) {
                changes.put(AppConfig.MEDIUM_DELAY, new ScoreChange(String.valueOf('B'), 0, awayFirstHalfScore));
            } else {
                changes.put(AppConfig.SHORT_DELAY, new ScoreChange(String.valueOf('A'), 0, homeFirstHalfScore));
            }
        }

        if (splits.length > 1 && !TextUtils.isEmpty(splits[1])) {
            int homeSecondHalfDiff = 0; // second half
            int awaySecondHalfDiff = 0; // second half

            // lastIndexOf is used here, so in the second half the team whose last goal comes later
            // is the one placed at MAX_DELAY.
            int indexA = splits[1].lastIndexOf('A');
            int indexB = splits[1].lastIndexOf('B');
            if (splits[1].length() > 0) {
                for (int i = 0; i < splits[1].length(); ++i) {
                    char c = splits[1].charAt(i);
                    if (c == 'A')
                        ++homeSecondHalfDiff;
                    else
                        ++awaySecondHalfDiff;
                }
            }

            if (indexA != -1 && indexB != -1) {
                if (indexA > indexB) {
                    // Second-half changes start from the first-half totals and end at the
                    // full-time totals.
                    changes.put(AppConfig.MAX_DELAY, new ScoreChange(String.valueOf('A'), homeFirstHalfScore, homeFirstHalfScore + homeSecondHalfDiff));
                    changes.put(AppConfig.EXTRA_DELAY, new ScoreChange(String.valueOf('B'), awayFirstHalfScore, awayFirstHalfScore + awaySecondHalfDiff));
                } else {
                    changes.put(AppConfig.EXTRA_DELAY, new ScoreChange(String.valueOf('A'), homeFirstHalfScore, homeFirstHalfScore + homeSecondHalfDiff));
                    changes.put(AppConfig.MAX_DELAY, new ScoreChange(String.valueOf('B'), awayFirstHalfScore, awayFirstHalfScore + awaySecondHalfDiff));
                }
            } else if (indexA == -1) {
                // With "ABAHB" this branch moves the away score from 1 to 2 at MAX_DELAY.
                changes.put(AppConfig.MAX_DELAY, new ScoreChange(String.valueOf('B'), awayFirstHalfScore, awayFirstHalfScore + awaySecondHalfDiff));
            } else {
                changes.put(AppConfig.MAX_DELAY, new ScoreChange(String.valueOf('A'), homeFirstHalfScore, homeFirstHalfScore + homeSecondHalfDiff));
            }
        }

        // Stored even when empty, e.g. for a sequence starting with "H", which marks the event as
        // prepared.
        scoreChanges.put(data.eventId, changes);
    }

    /**
     * Spreads each goal onto its own random second: a half with n goals draws n distinct values
     * from 1..PAGE_SIZE*2, sorts them and offsets them by MIN_LENGTH in the first half or
     * LONG_DELAY in the second.
     */
    private void parseRandomChanges(LiveScoreData data) {
        HashMap<Integer, ScoreChange> changes = new LinkedHashMap<>();

        String[] splits = data.resultSequence.split(String.valueOf('H'));
        if (splits.length == 0) return;

        List<Integer> numbers;
        List<Integer> randomNumbers;
        int firstHalfHomeScore = 0;
        int firstHalfAwayScore = 0;

        if (!TextUtils.isEmpty(splits[0])) {
            numbers = this.range(1, AppConfig.PAGE_SIZE * 2);
            Collections.shuffle(numbers);
            // subList needs n ≤ PAGE_SIZE*2, otherwise it throws IndexOutOfBoundsException;
            // sorting the view pairs the i-th goal with the i-th earliest second.
            randomNumbers = numbers.subList(0, splits[0].length());
            Collections.sort(randomNumbers);
            for (int i = 0; i < randomNumbers.size(); ++i) {
                int index = randomNumbers.get(i) + AppConfig.MIN_LENGTH;
                char c = splits[0].charAt(i);
                ScoreChange change = null;
                if (c == 'A') {
                    // Each change is a one-goal step, so "AA" yields home 0→1 then 1→2 at two
                    // increasing seconds.
                    change = new ScoreChange(String.valueOf('A'), firstHalfHomeScore, firstHalfHomeScore + 1);
                    ++firstHalfHomeScore;
                } else {
                    change = new ScoreChange(String.valueOf('B'), firstHalfAwayScore, firstHalfAwayScore + 1);
                    ++firstHalfAwayScore;
                }

                changes.put(index, change);
            }
        }

        // The running scores carry over from the first half, so second-half steps start at the
        // half-time totals.
        if (splits.length > 1 && !TextUtils.isEmpty(splits[1])) {
            numbers = this.range(1, AppConfig.PAGE_SIZE * 2);
            Collections.shuffle(numbers);
            randomNumbers = numbers.subList(0, splits[1].length());
            Collections.sort(randomNumbers);
            for (int i = 0; i < randomNumbers.size(); ++i) {
                int index = randomNumbers.get(i) + AppConfig.LONG_DELAY;
                char c = splits[1].charAt(i);
                ScoreChange change = null;

                if (c == 'A') {
                    change = new ScoreChange(String.valueOf('A'), firstHalfHomeScore, firstHalfHomeScore + 1);
                    ++firstHalfHomeScore;
                } else {
                    change = new ScoreChange(String.valueOf('B'), firstHalfAwayScore, firstHalfAwayScore + 1);
                    ++firstHalfAwayScore;
                }

                changes.put(index, change);
            }
        }
        scoreChanges.put(data.eventId, changes);
    }

    /**
     * Replaces any listener already registered for this event.
     */
    public void registerListener(String eventId, ScoreChangeListener listener) {
        if (this.listeners.get(eventId) != null) this.listeners.remove(eventId);

        this.listeners.put(eventId, listener);
    }

    public void addTickListener(TickListener listener) {
        this.tickListeners.add(listener);
    }

    /**
     * Parses only once per event until reset; a targetResultTypeId of 0 selects fixed delays, and
     * any other value selects random seconds.
     */
    public void prepareChanges(LiveScoreData data, int targetResultTypeId) {
        if (this.scoreChanges.get(data.eventId) == null) {
            if (targetResultTypeId == 0) {
                parseFixedChanges(data);
            } else {
                parseRandomChanges(data);
            }
        }
    }

    /**
     * Walks the team's changes in stored order, keeping next for each one whose second has passed
     * (a key equal to elapsed counts as passed) and returning previous at the first one still
     * ahead. With away changes 0→1 at second 10 and 1→2 at 50, elapsed 30 gives 1. Returns 0 for
     * an unknown event.
     */
    public int getPendingScore(String eventId, String teamSymbol) {
        int score = 0;
        HashMap<Integer, ScoreChange> changes = this.scoreChanges.get(eventId);
        if (changes == null) return score;

        for (Map.Entry<Integer, ScoreChange> entry: changes.entrySet()) {
            if (entry.getValue().teamSymbol.equals(teamSymbol)) {
                if (entry.getKey() > this.elapsed) {
                    return entry.getValue().previous;
                } else {
                    score = entry.getValue().next;
                }
            }
        }

        return score;
    }

    /**
     * Ticks once a second across TIMEOUT_SECONDS.
     */
    private final CountDownTimer2 timer = new CountDownTimer2(1000L * AppConfig.TIMEOUT_SECONDS, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Subtracts the whole seconds remaining from the timeout; if TIMEOUT_SECONDS were 90,
            // 87500 ms left would give 90 − 87 = 3.
            elapsed = AppConfig.TIMEOUT_SECONDS - (int) (millisUntilFinished / 1000L);

            if (!tickListeners.isEmpty()) {
                for (TickListener listener: tickListeners) {
                    listener.onTick(elapsed);
                }
            }

            // Only a change keyed exactly at this elapsed value is dispatched, so each change
            // fires on the tick that reaches its second.
            for (Map.Entry<String, HashMap<Integer, ScoreChange>> entry: scoreChanges.entrySet()) {
                ScoreChange change = entry.getValue().get(elapsed);
                String eventId = entry.getKey();

                if (change != null) {
                    if (TextUtils.equals(change.teamSymbol, String.valueOf('A'))) {
                        // The event must have a registered listener by this point, since get
                        // returns null otherwise.
                        listeners.get(eventId).onHomeScoreChange(eventId, change.next);
                    } else {
                        listeners.get(eventId).onAwayScoreChange(eventId, change.next);
                    }
                }
            }
        }

        @Override
        public void onFinish() {

        }
    };

    /**
     * Also drops listeners, so callers must register again and call prepareChanges again before
     * the next start.
     */
    public void reset() {
        this.scoreChanges.clear();
        this.listeners.clear();
        this.tickListeners.clear();
        this.timer.cancel();
        this.elapsed = 0;
    }

    public void start() {
        this.timer.start();
    }

    /**
     * Unlike reset, cancels without clearing elapsed or the prepared changes.
     */
    public void stop() {
        this.timer.cancel();
    }

    // callbacks
    // notified when a team's score changes for an event
    public interface ScoreChangeListener {
        /**
         * score is the team's total after the change, taken from ScoreChange.next.
         */
        void onHomeScoreChange(String eventId, int score);
        void onAwayScoreChange(String eventId, int score);
    }

    // notified with the elapsed seconds on every timer tick
    public interface TickListener {
        void onTick(int elapsed);
    }

    /**
     * One step of a team's score, moving from previous to next; teamSymbol "A" is home and
     * anything else is away.
     */
    public class ScoreChange {
        public String teamSymbol;
        public int previous;
        public int next;

        public ScoreChange (String teamSymbol, int previous, int next) {
            this.teamSymbol = teamSymbol;
            this.previous = previous;
            this.next = next;
        }

        @Override
        public String toString() {
            return "ScoreChange{" +
                    "teamSymbol='" + teamSymbol + '\'' +
                    ", previous=" + previous +
                    ", next=" + next +
                    '}';
        }
    }
}
