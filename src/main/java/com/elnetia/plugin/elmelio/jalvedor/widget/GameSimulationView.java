/*
 * Plays a staged match-result animation over a background image, driven by ticks from
 * SimScoreManager. setData parses the result sequence into four GoalScoreInfo slots plus a
 * half-time score string. startSimulation then registers onTick, runs the opening animation and
 * starts the timer. Each tick picks one slot or the half-time overlay, reloads the background and
 * fades the matching container in and out, and END_TICK reports completion through the callback.
 * setData must run before the goal or half-time ticks arrive, because the slots and halfTimeScore
 * stay null until it does.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.simulate.score.SimScoreManager;
import app.util.ServiceLocator;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.sim.SimScoreData;
import com.elnetia.plugin.elmelio.data.sim.SimTeamData;
import com.elnetia.plugin.elmelio.data.sim.SimulateBetConsts;
import com.elnetia.plugin.elmelio.data.sim.SimulateWinOnlineRes;

public class GameSimulationView {

    private View gifContainer;
    private ImageView gifImage;

    /**
     * Opening overlay widgets. The container starts at alpha 0 in bindViews and is visible only
     * while its animation holds it.
     */
    private View openingContainer;
    private TextView openingHomeTeamName;
    private View openingHomeTeamColor;
    private TextView openingAwayTeamName;
    private View openingAwayTeamColor;

    private View goalContainer;
    private View goalBg;
    private TextView goalTeamName;
    private TextView goalHint;
    private TextView goalCount;

    private View finalScoreContainer;
    private TextView finalScoreHomeTeamName;
    private TextView finalScoreAwayTeamName;
    private TextView finalScore;
    private TextView halfTimeHint;

    /**
     * The four goal slots that setData fills and the PLAYING_1 to PLAYING_4 ticks play. The names
     * are positional: a "Home" slot may hold the away team, depending on goal order.
     */
    private GoalScoreInfo firstHalfHomeInfo;
    private GoalScoreInfo firstHalfAwayInfo;

    private GoalScoreInfo secondHalfHomeInfo;
    private GoalScoreInfo secondHalfAwayInfo;

    /**
     * Base time unit in milliseconds that every offset scales from. The long arithmetic runs left
     * to right, so duration * 35 / 3 is 10500 / 3 = 3500 with no early truncation.
     */
    private final long duration = 300;

    /**
     * Formatted as "home - away", e.g. "2 - 1", and shown on the HALF_TIME tick.
     */
    private String halfTimeScore;
    private String fullTimeScore;

    /**
     * Notified at the start of every tick and again when the simulation ends.
     */
    SimulationCallback callback;


    /**
     * Views are looked up at once, so the passed view must contain every id bindViews uses, or the
     * later setAlpha and setOnClickListener calls throw on null.
     */
    GameSimulationView(View view, SimulationCallback callback) {
        this.callback = callback;
        bindViews(view);
    }


    private void bindViews(View view) {
        gifContainer = view.findViewById(R.id.gif_container);
        gifImage = (ImageView) view.findViewById(R.id.gif_image);
        // Passing null still marks both views clickable, so taps on the background are consumed
        // instead of reaching views beneath it.
        gifContainer.setOnClickListener(null);
        gifImage.setOnClickListener(null);

        openingContainer = view.findViewById(R.id.opening_container);
        // Overlays start fully transparent. Each becomes visible only when its hold animation's
        // onAnimationStart sets alpha to 1, and is reset to 0 when its fade-out ends.
        openingContainer.setAlpha(0f);
        openingHomeTeamName = (TextView) view.findViewById(R.id.opening_home_team_name);
        openingHomeTeamColor = view.findViewById(R.id.opening_home_team_present_color);
        openingAwayTeamName = (TextView) view.findViewById(R.id.opening_away_team_name);
        openingAwayTeamColor = view.findViewById(R.id.opening_away_team_present_color);

        finalScoreHomeTeamName = (TextView) view.findViewById(R.id.final_score_home_team_name);
        finalScoreAwayTeamName = (TextView) view.findViewById(R.id.final_score_away_team_name);
        finalScoreContainer = view.findViewById(R.id.final_score_container);
        finalScoreContainer.setAlpha(0f);
        finalScore = (TextView) view.findViewById(R.id.final_score);
        halfTimeHint = (TextView) view.findViewById(R.id.half_time_hint);

        goalContainer = view.findViewById(R.id.goal_container);
        goalContainer.setAlpha(0f);
        goalBg = view.findViewById(R.id.goal_bg);
        goalTeamName = (TextView) view.findViewById(R.id.goal_team_name);
        goalHint = (TextView) view.findViewById(R.id.goal_hint);
        goalCount = (TextView) view.findViewById(R.id.goal_count);
    }

    private void onTick(final int tick) {
        // onTickStart fires for every tick, including values that match none of the branches
        // below.
        callback.onTickStart();
        // Each tick constant maps to one step: the two first-half slots, the half-time overlay,
        // the two second-half slots, then the end.
        if (tick == SimulateBetConsts.PLAYING_1_TICK) {
            playGoalAnimation(firstHalfHomeInfo);
        } else if (tick == SimulateBetConsts.PLAYING_2_TICK) {
            playGoalAnimation(firstHalfAwayInfo);
        } else if (tick == SimulateBetConsts.HALF_TIME_TICK) {
            playHalfTimeAnimation();
        } else if (tick == SimulateBetConsts.PLAYING_3_TICK) {
            playGoalAnimation(secondHalfHomeInfo);
        } else if (tick == SimulateBetConsts.PLAYING_4_TICK) {
            playGoalAnimation(secondHalfAwayInfo);
        } else if (tick == SimulateBetConsts.END_TICK) {
            // No animation runs here; the callback decides what follows the end.
            callback.onSimulationEnd();
        }
    }

    private void loadBackground(String url) {
        // The field drawable is passed for both drawable arguments, so the same image is used
        // while the url loads and if it fails.
        ServiceLocator.getImageService().loadImageInto(
                url, gifImage, R.drawable.football_field, R.drawable.football_field);
    }

    /**
     * Timeline with duration 300: team names and colours fade in from 250 to 850 ms. The container
     * is held at full alpha from 250 ms, fades out from 1500 to 1800 ms, and then has its alpha
     * reset to 0.
     */
    private void playOpeningAnimation() {
        loadBackground(SimulateWinOnlineRes.START);

        // The same instance is started on four views, so they share one timing.
        Animation opening1 = new AlphaAnimation(0f, 1f);
        opening1.setDuration(duration * 2);
        opening1.setStartOffset(250);

        Animation opening2 = new AlphaAnimation(1f, 1f);
        opening2.setDuration(1750);
        opening2.setStartOffset(250);
        opening2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view's alpha property is 0 from bindViews; raising it here lets the
                // container show during the hold and the fade-out.
                openingContainer.setAlpha(1f);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        Animation opening3 = new AlphaAnimation(1f, 0f);
        opening3.setInterpolator(new DecelerateInterpolator());
        opening3.setStartOffset(duration * 5);
        opening3.setDuration(duration);
        opening3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without this reset the container would return to alpha 1 once the fade-out
                // animation stops applying.
                openingContainer.setAlpha(0f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // false lets each child keep its own interpolator and timing instead of sharing the set's.
        AnimationSet openingAs = new AnimationSet(false);
        openingAs.addAnimation(opening2);
        openingAs.addAnimation(opening3);

        // setAnimation only attaches the set; it starts when the container is next drawn.
        openingContainer.setAnimation(openingAs);
        openingHomeTeamName.startAnimation(opening1);
        openingHomeTeamColor.startAnimation(opening1);
        openingAwayTeamName.startAnimation(opening1);
        openingAwayTeamColor.startAnimation(opening1);
    }

    /**
     * Timeline with duration 300: name, hint and background fade in from 3500 to 4000 ms, and the
     * count fades in from 4000 to 4300 ms. The container holds from 4000 ms and fades out from
     * 4500 to 4800 ms. The slot must be non-null, as set by setData.
     */
    private void playGoalAnimation(GoalScoreInfo goalScoreInfo) {
        loadBackground(goalScoreInfo.state);

        // For goals = 2 the count reads "X2". With zero goals the count is hidden and the hint
        // switches to the no-goal text.
        if (goalScoreInfo.goals > 0) {
            goalCount.setText("X" + goalScoreInfo.goals);
            goalCount.setVisibility(View.VISIBLE);
            goalHint.setText(R.string.simulate_game__goal);
        } else {
            goalCount.setVisibility(View.GONE);
            goalHint.setText(R.string.common_functions__no_goal);
        }

        // The team comes from the slot, so a "Home" slot can show the away team's name and
        // background.
        goalTeamName.setText(goalScoreInfo.team.getName());
        goalBg.setBackgroundResource(goalScoreInfo.team.getGoalBgRes());

        Animation goal1 = new AlphaAnimation(0f, 1f);
        goal1.setDuration(duration * 5 / 3);
        goal1.setStartOffset(duration * 35 / 3);

        Animation goal2 = new AlphaAnimation(0f, 1f);
        goal2.setInterpolator(new AccelerateInterpolator());
        goal2.setDuration(duration);
        goal2.setStartOffset(duration * 40 / 3);

        Animation goal3 = new AlphaAnimation(1f, 1f);
        goal3.setDuration(duration * 10 / 3);
        goal3.setStartOffset(duration * 40 / 3);
        goal3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                goalContainer.setAlpha(1f);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        Animation goal4 = new AlphaAnimation(1f, 0f);
        goal4.setInterpolator(new DecelerateInterpolator());
        goal4.setStartOffset(duration * 15);
        goal4.setDuration(duration);
        goal4.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                goalContainer.setAlpha(0f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        AnimationSet goalAs = new AnimationSet(false);
        goalAs.addAnimation(goal3);
        goalAs.addAnimation(goal4);

        goalBg.startAnimation(goal1);
        goalTeamName.startAnimation(goal1);
        goalHint.startAnimation(goal1);
        // goalCount is GONE when there are no goals, so it gets no animation.
        if (goalScoreInfo.goals > 0) {
            goalCount.startAnimation(goal2);
        }
        goalContainer.setAnimation(goalAs);
    }

    /**
     * Names and halfTimeScore fade in over 1000 ms, and the container holds from 0 to 4000 ms,
     * then fades out by 4300 ms. The hint runs its own chain: fade in for 1000 ms, hold for 500
     * ms, "45:00" for 1000 ms, then "45:01".
     */
    private void playHalfTimeAnimation() {
        halfTimeHint.setText(R.string.simulate_game__half_time);
        loadBackground(SimulateWinOnlineRes.HALF);
        // halfTimeScore comes from setData and is null before it runs.
        finalScore.setText(halfTimeScore);

        Animation halfTime1 = new AlphaAnimation(0f, 1f);
        halfTime1.setDuration(duration * 10 / 3);

        Animation halfTime2 = new AlphaAnimation(1f, 1f);
        halfTime2.setDuration(duration * 40 / 3);
        halfTime2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                finalScoreContainer.setAlpha(1f);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The hint chain is built back to front so that each listener can refer to the next
        // animation, which is declared final for that reason.
        final Animation halfTime6 = new AlphaAnimation(1f, 1f);
        halfTime6.setDuration(duration * 10 / 3);
        halfTime6.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                halfTimeHint.setText("45:01");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        final Animation halfTime5 = new AlphaAnimation(1f, 1f);
        halfTime5.setDuration(duration * 5 / 3);
        halfTime5.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Text changes happen in onAnimationEnd, so each label appears only after the
                // previous step's time has run out.
                halfTimeHint.setText("45:00");
                halfTimeHint.startAnimation(halfTime6);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        Animation halfTime4 = new AlphaAnimation(0f, 1f);
        halfTime4.setDuration(duration * 10 / 3);
        halfTime4.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starting the next animation on the same view replaces the one that just ended.
                halfTimeHint.startAnimation(halfTime5);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        Animation halfTime3 = new AlphaAnimation(1f, 0f);
        halfTime3.setInterpolator(new DecelerateInterpolator());
        halfTime3.setStartOffset(duration * 40 / 3);
        halfTime3.setDuration(duration);
        halfTime3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finalScoreContainer.setAlpha(0f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        AnimationSet halfTimeAs = new AnimationSet(false);
        halfTimeAs.addAnimation(halfTime2);
        halfTimeAs.addAnimation(halfTime3);

        // The container's set runs alongside the child animations below, and the hint runs its own
        // chain independently.
        finalScoreContainer.setAnimation(halfTimeAs);
        finalScoreHomeTeamName.startAnimation(halfTime1);
        finalScoreAwayTeamName.startAnimation(halfTime1);
        halfTimeHint.startAnimation(halfTime4);
        finalScore.startAnimation(halfTime1);
    }

    /**
     * Parses resultSequence, where 'A' counts for home and any other character for away, split
     * into halves by 'H'. Fills the four slots and halfTimeScore; nothing here starts an
     * animation.
     */
    public void setData(SimScoreData data) {
        SimTeamData simHomeTeam = new SimTeamData(data.homeTeamName, R.drawable.iwqk_live_home_goal_bg);
        SimTeamData simAwayTeam = new SimTeamData(data.awayTeamName, R.drawable.iwqk_live_away_goal_bg);
        openingHomeTeamName.setText(simHomeTeam.getName());
        openingAwayTeamName.setText(simAwayTeam.getName());
        finalScoreHomeTeamName.setText(simHomeTeam.getName());
        finalScoreAwayTeamName.setText(simAwayTeam.getName());

        int firstHalfHomeScore = 0;  // score for first half of home team
        int firstHalfAwayScore = 0;  // score for first half of away team
        int secondHalfHomeScore = 0; // score for second half of home team
        int secondHalfAwayScore = 0; // score for second half of away team

        fullTimeScore = data.homeTeamScore + " - " + data.awayTeamScore;

        // String.split drops trailing empty strings, so "ABHB" gives ["AB", "B"], "AB" gives
        // ["AB"] and "" gives [""], while "H" or "HH" gives an empty array.
        String[] halfStrArray = data.resultSequence.split(String.valueOf('H'));
        int halfArraySize = halfStrArray.length;

        // For 0:0 situation directly play no goal animation
        if (halfArraySize == 0) {
            // Reached only when the sequence is made of 'H' characters alone. An empty sequence
            // instead reaches the same no-goal slots through the branches below.
            firstHalfHomeInfo = new GoalScoreInfo(simHomeTeam, SimulateWinOnlineRes.A_NO_GOAL, 0);
            firstHalfAwayInfo = new GoalScoreInfo(simAwayTeam, SimulateWinOnlineRes.B_NO_GOAL, 0);
            secondHalfHomeInfo = new GoalScoreInfo(simHomeTeam, SimulateWinOnlineRes.A_NO_GOAL_IN_CONTRAST, 0);
            secondHalfAwayInfo = new GoalScoreInfo(simAwayTeam, SimulateWinOnlineRes.B_NO_GOAL_IN_CONTRAST, 0);
            halfTimeScore = firstHalfHomeScore + " - " + firstHalfAwayScore;
            return;
        }

        String firstHalf = halfStrArray[0];
        if (!TextUtils.isEmpty(firstHalf)) {
            // First occurrences decide the order in which the two first-half slots are played.
            int indexA = firstHalf.indexOf('A');
            int indexB = firstHalf.indexOf('B');

            int len = firstHalf.length();
            if (len > 0) {
                for (int i = 0; i < len; ++i) {
                    if (firstHalf.charAt(i) == 'A') {
                        ++firstHalfHomeScore;
                    } else {
                        ++firstHalfAwayScore;
                    }
                }
            }

            // For "ABA", indexA 0 < indexB 1 with home 2 and away 1, so the first slot gets the
            // away team with 1 goal and the second gets the home team with 2. For "BAA" the home
            // team comes first.
            if (indexA != -1 && indexB != -1) {
                if (indexA > indexB) {
                    firstHalfHomeInfo = new GoalScoreInfo(simHomeTeam, SimulateWinOnlineRes.A_GOAL, firstHalfHomeScore);
                    firstHalfAwayInfo = new GoalScoreInfo(simAwayTeam, SimulateWinOnlineRes.B_GOAL, firstHalfAwayScore);
                } else {
                    firstHalfHomeInfo = new GoalScoreInfo(simAwayTeam, SimulateWinOnlineRes.B_GOAL, firstHalfAwayScore);
                    firstHalfAwayInfo = new GoalScoreInfo(simHomeTeam, SimulateWinOnlineRes.A_GOAL, firstHalfHomeScore);
                }
            } else if (indexA == -1){
                // Only non-'A' characters: the home slot gets no goal and the away slot gets their
                // count.
                firstHalfHomeInfo = new GoalScoreInfo(simHomeTeam, SimulateWinOnlineRes.A_NO_GOAL, 0);
                firstHalfAwayInfo = new GoalScoreInfo(simAwayTeam, SimulateWinOnlineRes.B_GOAL, firstHalfAwayScore);
            } else {
                // Only 'A' present: home gets its count and away gets a no-goal slot.
                firstHalfHomeInfo = new GoalScoreInfo(simHomeTeam, SimulateWinOnlineRes.A_GOAL, firstHalfHomeScore);
                firstHalfAwayInfo = new GoalScoreInfo(simAwayTeam, SimulateWinOnlineRes.B_NO_GOAL, 0);
            }
        } else {
            firstHalfHomeInfo = new GoalScoreInfo(simHomeTeam, SimulateWinOnlineRes.A_NO_GOAL, 0);
            firstHalfAwayInfo = new GoalScoreInfo(simAwayTeam, SimulateWinOnlineRes.B_NO_GOAL, 0);
        }

        // Computed after counting, e.g. "ABA" gives "2 - 1".
        halfTimeScore = firstHalfHomeScore + " - " + firstHalfAwayScore;

        // A missing or empty second half, e.g. "ABH" or "AB", falls to the no-goal slots at the
        // end.
        if (halfArraySize > 1 && !TextUtils.isEmpty(halfStrArray[1])) {
            String secondHalf = halfStrArray[1];
            // The second half orders by last occurrence instead of first.
            int indexA = secondHalf.lastIndexOf('A'); // last index of A
            int indexB = secondHalf.lastIndexOf('B'); // last index of B

            int len = secondHalf.length();
            if (len > 0) {
                for (int i = 0; i < len; ++i) {
                    if (secondHalf.charAt(i) == 'A') {
                        ++secondHalfHomeScore;
                    } else {
                        ++secondHalfAwayScore;
                    }
                }
            }

            // For "BAB", last A 1 < last B 2, so the home team plays first and the away team
            // second. For "BBA" the away team with 2 goals plays first and the home team with 1
            // second.
            if (indexA != -1 && indexB != -1) {
                if (indexA > indexB) {
                    secondHalfHomeInfo = new GoalScoreInfo(simAwayTeam, SimulateWinOnlineRes.B_GOAL_IN_CONTRAST, secondHalfAwayScore);
                    secondHalfAwayInfo = new GoalScoreInfo(simHomeTeam, SimulateWinOnlineRes.A_GOAL_IN_CONTRAST, secondHalfHomeScore);
                } else {
                    secondHalfHomeInfo = new GoalScoreInfo(simHomeTeam, SimulateWinOnlineRes.A_GOAL_IN_CONTRAST, secondHalfHomeScore);
                    secondHalfAwayInfo = new GoalScoreInfo(simAwayTeam, SimulateWinOnlineRes.B_GOAL_IN_CONTRAST, secondHalfAwayScore);
                }
            } else if (indexA == -1){
                secondHalfHomeInfo = new GoalScoreInfo(simHomeTeam, SimulateWinOnlineRes.A_NO_GOAL_IN_CONTRAST, 0);
                secondHalfAwayInfo = new GoalScoreInfo(simAwayTeam, SimulateWinOnlineRes.B_GOAL_IN_CONTRAST, secondHalfAwayScore);
            } else {
                // Only 'A' present: the first slot shows the away team without a goal and the
                // second shows the home team with its count.
                secondHalfHomeInfo = new GoalScoreInfo(simAwayTeam, SimulateWinOnlineRes.B_NO_GOAL_IN_CONTRAST, 0);
                secondHalfAwayInfo = new GoalScoreInfo(simHomeTeam, SimulateWinOnlineRes.A_GOAL_IN_CONTRAST, secondHalfHomeScore);
            }
        } else {
            secondHalfHomeInfo = new GoalScoreInfo(simHomeTeam, SimulateWinOnlineRes.A_NO_GOAL_IN_CONTRAST, 0);
            secondHalfAwayInfo = new GoalScoreInfo(simAwayTeam, SimulateWinOnlineRes.B_NO_GOAL_IN_CONTRAST, 0);
        }
    }

    /**
     * GONE also removes the block from layout rather than only hiding it.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            gifContainer.setVisibility(View.VISIBLE);
        } else {
            gifContainer.setVisibility(View.GONE);
        }
    }

    public void startSimulation() {
        // The listener is added and the opening animation started before startTimer is called.
        SimScoreManager.getInstance().clearAll();
        SimScoreManager.getInstance().addTickListener(this::onTick);
        playOpeningAnimation();
        SimScoreManager.getInstance().startTimer();
    }

    interface SimulationCallback {
        void onSimulationEnd();
        void onTickStart();
    }

    /**
     * One step of the goal animation: the team to show, the state string used as the background
     * image url, and the count shown as "X" + goals.
     */
    private static class GoalScoreInfo {
        public SimTeamData team;
        public String state;
        public int goals;

        public GoalScoreInfo(SimTeamData team, String state, int goals) {
            this.team = team;
            this.state = state;
            this.goals = goals;
        }
    }
}
