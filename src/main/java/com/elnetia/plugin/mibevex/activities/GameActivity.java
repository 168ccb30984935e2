/*
 * Runs a kicking game through a GameApi feature object, swapping between a real-money feature and
 * a high-score practice feature. The activity calls the feature and gets results back through the
 * GameView callbacks, which chain the steps. In real money a kick buys a session with the chosen
 * stake, then fetches the kick's win flag and the resulting game data. A goal shows the cash-out
 * panel, where Continue fetches the next flag and Cash out ends the streak with a celebration.
 * Practice skips the session and stake and only keeps the high score in step with the leaderboard.
 */
package com.elnetia.plugin.mibevex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.error2.BaseAppError;
import app.fullstory.AccountChangeListener2;
import app.mibevex.score.GameApi;
import app.mibevex.score.GameView;
import app.mibevex.score.HighScoreFeature;
import app.mibevex.score.RealMoneyFeature;
import app.sound.DisplayScale;
import app.util.AmountFormatter;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.mibevex.api.data.Balance;
import com.elnetia.plugin.mibevex.api.data.GameConfig;
import com.elnetia.plugin.mibevex.api.data.GameData;
import com.elnetia.plugin.mibevex.api.data.GameProbability;
import com.elnetia.plugin.mibevex.api.data.GameSession;
import com.elnetia.plugin.mibevex.api.data.LeaderBoard;
import com.elnetia.plugin.mibevex.api.data.OngoingGameSessionData;
import com.elnetia.plugin.mibevex.api.data.StakeData;
import com.elnetia.plugin.mibevex.widget.CashOutLayout;
import com.elnetia.plugin.mibevex.widget.CelebrationLayout;
import com.elnetia.plugin.mibevex.widget.TitleLayout;

import app.dialog.DialogHelper;

/**
 * The Sporty Soccer game (hosts "sportySoccer" and "sportySoccerGame"): a real-money session is
 * bought with a stake and each kick's result comes from the game server; after a goal the player
 * kicks again or cashes out the streak. Practice mode kicks for the leaderboard without a stake.
 */
public class GameActivity extends LoadingActivity implements GameView, AccountChangeListener2,
        CashOutLayout.CashOutListener, CelebrationLayout.CelebrationListener {

    /**
     * The current feature; replaced on each mode switch and released on destroy.
     */
    private GameApi game;
    private boolean practice;
    /**
     * The chosen stake chip's data; it survives config reloads and is matched again by id.
     */
    private StakeData stake;
    /**
     * The amount of the latest goal, shown in the celebration after cashing out.
     */
    private float cashoutAmount;

    private TextView balanceText;
    private TextView statusText;
    private TextView kickButton;
    private TextView practiceButton;
    private LinearLayout stakesLayout;
    private CashOutLayout cashOutLayout;
    private CelebrationLayout celebrationLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ss_activity_game);
        keepScreenOn();
        DisplayScale.getInstance().refresh(this);

        ((TitleLayout) findViewById(R.id.title_layout)).setup(this, getString(R.string.common_sports__sporty_soccer));
        balanceText = findViewById(R.id.ss_balance);
        statusText = findViewById(R.id.ss_status);
        stakesLayout = findViewById(R.id.ss_stakes);
        kickButton = findViewById(R.id.ss_kick);
        practiceButton = findViewById(R.id.ss_practice);
        cashOutLayout = findViewById(R.id.ss_cash_out_layout);
        celebrationLayout = findViewById(R.id.ss_celebration_layout);
        cashOutLayout.setListener(this);
        celebrationLayout.setListener(this);

        kickButton.setOnClickListener(v -> kick());
        practiceButton.setOnClickListener(v -> setPractice(!practice));
        findViewById(R.id.ss_leaderboard).setOnClickListener(v -> open(LeaderBoardActivity.class));
        findViewById(R.id.ss_rules).setOnClickListener(v -> open(IntroductionActivity.class));
        findViewById(R.id.ss_settings).setOnClickListener(v -> open(SettingsActivity.class));

        // Starts in real-money mode, which also creates the first feature.
        setPractice(false);
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }

    private void setPractice(boolean on) {
        if (game != null) {
            // The old feature is released before a new one replaces it.
            game.release();
        }
        practice = on;
        game = on ? new HighScoreFeature() : new RealMoneyFeature();
        // The button is labelled with the mode it switches to.
        practiceButton.setText(on ? R.string.sporty_soccer__real_money : R.string.sporty_soccer__practice);
        // A cash-out panel left over from the other mode is hidden.
        cashOutLayout.setVisibility(View.GONE);
        statusText.setText(on ? R.string.sporty_soccer__practice_mode : R.string.sporty_soccer__pick_stake);
        game.fetchGameConfig(this);
        if (on) {
            game.fetchLeaderBoard(this);
        } else {
            game.fetchBalance(this, 0);
            game.checkOngoingSession(this);
        }
    }

    private void kick() {
        // While a real-money cash-out decision is pending, kicking is blocked until Continue or
        // Cash out is pressed.
        if (!practice && cashOutLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        cashOutLayout.setVisibility(View.GONE);
        if (practice) {
            game.fetchGameProbability(this);
        } else if (stake != null) {
            // Nothing happens without a stake, for instance before the config has arrived.
            game.fetchGameSession(stake.getId(), this);
        }
    }

    @Override
    public void showLoading(int delayMillis) {
        super.showLoading(delayMillis);
    }

    @Override
    public void hideLoading() {
        // Hiding goes through the delayed variant.
        hideLoadingDelayed();
    }

    @Override
    public void onBalance(Balance balance, int delayMillis) {
        // The delay argument is not used here.
        balanceText.setText(getString(R.string.sporty_soccer__balance, AmountFormatter.format(balance.getBalance())));
    }

    @Override
    public void onGameConfig(GameConfig config) {
        stakesLayout.removeAllViews();
        // Chips are cleared first, so a config without payouts leaves no stakes to pick.
        if (config.getStakePayouts() == null) {
            return;
        }
        for (final StakeData data : config.getStakePayouts()) {
            TextView chip = (TextView) getLayoutInflater().inflate(R.layout.ss_item_stake, stakesLayout, false);
            chip.setText(AmountFormatter.format(String.valueOf(data.getAmount())));
            chip.setOnClickListener(v -> selectStake(data, v));
            stakesLayout.addView(chip);
            // With no stake yet, the first chip is chosen; after that, only the chip whose id
            // matches is chosen again. For stakes A, B and C on first load, A is selected, and B
            // and C, whose ids differ, leave it so.
            if (stake == null || stake.getId().equals(data.getId())) {
                selectStake(data, chip);
            }
        }
    }

    private void selectStake(StakeData data, View chip) {
        stake = data;
        // Marks only the tapped chip as selected, comparing views by identity.
        for (int i = 0; i < stakesLayout.getChildCount(); i++) {
            stakesLayout.getChildAt(i).setSelected(stakesLayout.getChildAt(i) == chip);
        }
    }

    @Override
    public void onOngoingSession(OngoingGameSessionData session) {
        // Only the status text reflects an unfinished session.
        if (session.isOngoing()) {
            statusText.setText(R.string.sporty_soccer__unfinished_game);
        }
    }

    @Override
    public void onGameSession(GameSession session) {
        // After the session is bought, the balance is refreshed and the first kick's win flag is
        // fetched.
        game.fetchBalance(this, 0);
        game.fetchGameProbability(this);
    }

    @Override
    public void onGameProbability(GameProbability result) {
        // The win flag from the probability reply is handed on, so the server's answer decides the
        // kick.
        game.fetchGameDataWithFlag(result.isWin(), this);
    }

    @Override
    public void onGameDataUpdated(GameData gameData) {
        if (practice) {
            statusText.setText(getString(R.string.sporty_soccer__goals, gameData.getStreak()));
            // A practice streak is posted only when it beats the stored high score, which is then
            // raised so the same streak is not posted twice.
            if (gameData.getStreak() > game.getHighScore()) {
                game.setHighScore(gameData.getStreak());
                game.postLeaderBoardScore(gameData.getStreak(), this);
            }
            return;
        }
        // A miss ends the real-money session and refreshes the balance; a goal keeps the amount
        // and waits on the cash-out panel.
        if (gameData.isGameOver()) {
            statusText.setText(R.string.sporty_soccer__missed);
            game.fetchBalance(this, 0);
        } else {
            cashoutAmount = gameData.getAmount();
            statusText.setText(getString(R.string.sporty_soccer__goals, gameData.getStreak()));
            cashOutLayout.updateRoundInfo(gameData.getStreak(), gameData.getAmount());
            cashOutLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onButtonContinueClick() {
        cashOutLayout.setVisibility(View.GONE);
        // Kicks again in the same session with no new stake.
        game.fetchGameProbability(this);
    }

    @Override
    public void onButtonCashOutClick() {
        cashOutLayout.setVisibility(View.GONE);
        game.cashoutManual(this);
    }

    @Override
    public void onApiCashoutManualResult() {
        statusText.setText(R.string.sporty_soccer__pick_stake);
        // Celebrates with the amount saved from the last goal.
        celebrationLayout.showResult(false, cashoutAmount, "");
        celebrationLayout.setVisibility(View.VISIBLE);
        game.fetchBalance(this, 0);
    }

    @Override
    public void onApiCashoutAutoResult() {
        // An automatic cash-out is shown exactly like a manual one.
        onApiCashoutManualResult();
    }

    @Override
    public void onButtonDoneClick() {
        celebrationLayout.setVisibility(View.GONE);
    }

    @Override
    public void onGameDataResult(GameData gameData) {
    }

    @Override
    public void onLeaderBoard(LeaderBoard leaderBoard) {
        if (leaderBoard.getCurrentUser() != null) {
            // Seeds the high score from the user's leaderboard entry, so practice posts only
            // scores that beat it.
            game.setHighScore(leaderBoard.getCurrentUser().getScore());
        }
    }

    @Override
    public void onApiSetTutorialPassedResult() {
    }

    @Override
    public void onApiPostLeaderBoardScoreResult() {
    }

    @Override
    public void onApiError(BaseAppError error) {
        // Any API error clears the loading state and shows a message dialog whose button just
        // dismisses it.
        hideLoadingDelayed();
        DialogHelper.showMessageDialog(getSupportFragmentManager(), error, (dialog, which) -> dialog.dismiss());
    }

    @Override
    protected void onDestroy() {
        // game is never null here, since onCreate always creates one through setPractice.
        game.release();
        super.onDestroy();
    }
}
