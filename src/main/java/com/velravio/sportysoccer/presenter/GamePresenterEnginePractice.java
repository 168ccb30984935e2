/*
 * Practice-mode engine that keeps its win count and high score in memory. Asking for the game
 * config resets the win count to zero. Game results are counted and answered locally without any
 * request, while leaderboard reads and score posts go to the API through enqueueWithLoading. Only
 * two feature keys are enabled.
 */
package com.velravio.sportysoccer.presenter;

import android.content.Context;

import com.velravio.sportysoccer.model.BodyLeaderBoard;
import com.velravio.sportysoccer.model.GameData;
import com.velravio.sportysoccer.model.LeaderBoard;

import retrofit2.Call;

import gamecallback.ApiCallback;

public final class GamePresenterEnginePractice extends GamePresenterEngineBase {
    /**
     * Set to 0 by apiGetGameConfig and raised by one on each winning apiPostGameResult.
     */
    public int   winCount;
    /**
     * Held only in memory and written through setHighScore.
     */
    public int   highScoreValue;

    public GamePresenterEnginePractice(Context context) {
        super(context);
    }

    @Override
    public void apiGetGameConfig(ApiCallback callback) {
        // Reset before the base class sends its placeholder config, so a new run counts wins from
        // zero.
        winCount = 0;
        super.apiGetGameConfig(callback);
    }

    @Override
    public void apiGetHighScore(ApiCallback callback) {
        // The leaderboard is fetched with argument 0.
        Call<LeaderBoard> call = api.getHighScore(0);
        enqueueWithLoading(call, new WeakApiCallback<LeaderBoard>(callback) {
            @Override
            public void processSuccessful(Call<LeaderBoard> call, LeaderBoard response) {
                // super hides loading first; any exception thrown while delivering the result is
                // caught and ignored.
                try {
                    super.processSuccessful(call, response);
                    ApiCallback cb = callbackRef.get();
                    if (cb != null) {
                        cb.onApiGetHighScoreResult(response);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void apiPostGameResult(boolean isWin, ApiCallback callback) {
        if (isWin) {
            // For example, after three wins a loss reports a winCount of 3.
            winCount++;
        }
        // Answered at once with no request; the second argument is true on a loss.
        callback.onApiPostGameResultResult(new GameData(null, !isWin, winCount, 0));
    }

    @Override
    public void apiPostLeaderBoardScore(int score, ApiCallback callback) {
        BodyLeaderBoard body = new BodyLeaderBoard(score);
        Call<Void> call = api.postHighScore(body);
        enqueueWithLoading(call, new WeakApiCallback<Void>(callback) {
            @Override
            public void processSuccessful(Call<Void> call, Void response) {
                try {
                    super.processSuccessful(call, response);
                    ApiCallback cb = callbackRef.get();
                    if (cb != null) {
                        cb.onApiPostLeaderBoardScoreResult();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public boolean enableFunction(String fn) {
        // fn must be non-null, because a switch on a String dereferences it.
        switch (fn) {
            case "status_bar":
            case "practice_dialog_real_money_mode":
                return true;
        }

        // Any key other than the two above, including an empty string, is disabled.
        return false;
    }

    @Override
    public int getHighScore() {
        return highScoreValue;
    }

    @Override
    public void setHighScore(int s) {
        highScoreValue = s;
    }
}
