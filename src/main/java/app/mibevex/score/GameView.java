/*
 * Receives the results of GameApi calls, with one callback for each operation plus loading
 * controls and a shared error path.
 */
package app.mibevex.score;

import app.error2.BaseAppError;

import com.elnetia.plugin.mibevex.api.data.Balance;
import com.elnetia.plugin.mibevex.api.data.GameConfig;
import com.elnetia.plugin.mibevex.api.data.GameData;
import com.elnetia.plugin.mibevex.api.data.GameProbability;
import com.elnetia.plugin.mibevex.api.data.GameSession;
import com.elnetia.plugin.mibevex.api.data.LeaderBoard;
import com.elnetia.plugin.mibevex.api.data.OngoingGameSessionData;

public interface GameView {
    void onBalance(Balance balance, int delayMillis);

    /**
     * BaseGameApi passes either 0 or 1000 here, depending on the request URL.
     */
    void showLoading(int delayMillis);

    /**
     * ApiCallback calls this after each successful call whose view can still be reached.
     */
    void hideLoading();

    void onGameDataResult(GameData gameData);

    void onGameProbability(GameProbability result);

    void onGameConfig(GameConfig config);

    void onGameSession(GameSession session);

    void onLeaderBoard(LeaderBoard leaderBoard);

    void onApiCashoutManualResult();

    void onApiCashoutAutoResult();

    void onApiSetTutorialPassedResult();

    void onApiPostLeaderBoardScoreResult();

    /**
     * ApiCallback calls this after a failed call while the view can still be reached.
     */
    void onApiError(BaseAppError error);

    void onGameDataUpdated(GameData gameData);

    void onOngoingSession(OngoingGameSessionData session);
}
