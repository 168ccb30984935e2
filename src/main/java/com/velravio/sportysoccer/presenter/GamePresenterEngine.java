/*
 * Declares the game presenter's operations: API calls that hand results to a supplied ApiCallback,
 * a feature toggle check by function name, and game data methods for the high score, stored
 * session id and per-round target colour.
 */
package com.velravio.sportysoccer.presenter;

import android.content.Context;

import callback.ApiCallback;

public interface GamePresenterEngine {
    // APIs
    void apiGetGameConfig(ApiCallback apiCallback);
    /**
     * Unlike the other API calls, this one also takes a retry count from the caller, whose
     * handling is left to each implementation.
     */
    void apiGetBalance(ApiCallback apiCallback, int retry);
    void apiGetGameProbability(ApiCallback apiCallback);
    void apiGetHighScore(ApiCallback apiCallback);
    void apiGetOngoingSession(ApiCallback apiCallback);
    void apiGetOngoingGameSessionData(ApiCallback apiCallback);
    void apiCreateNewGameSession(String stake, ApiCallback apiCallback);
    void apiPostGameResult(boolean win, ApiCallback apiCallback);
    void apiSetTutorialPassed(ApiCallback apiCallback);
    void apiPostLeaderBoardScore(int score, ApiCallback apiCallback);
    void apiCashoutManual(ApiCallback apiCallback);
    void apiCashoutAuto(ApiCallback apiCallback);

    // Feature Toggle
    boolean enableFunction(String functionName);

    // Game Data
    int getHighScore();
    void setHighScore(int highScore);
    void saveGameSessionId(String sessionId, Context context);
    void clearGameSessionId(Context context);
    public int getTargetColor(int round);
}
