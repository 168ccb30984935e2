/*
 * Game backend operations; results come back through GameView callbacks rather than return values,
 * except for the synchronous getters and enableFunction.
 */
package app.mibevex.score;

public interface GameApi {
    void checkTutorialPassed(GameView view);

    void fetchGameProbability(GameView view);

    void fetchBalance(GameView view, int delayMillis);

    void fetchGameData(GameView view);

    void trackEvent(String event);

    /**
     * BaseGameApi leaves this method for its subclasses to implement.
     */
    boolean enableFunction(final String functionName);

    void fetchLeaderBoard(GameView view);

    void fetchGameConfig(GameView view);

    int getHighScore();

    int getTargetColor(int position);

    void cashoutAuto(GameView view);

    void checkOngoingSession(GameView view);

    void fetchGameSession(String currency, GameView view);

    void release();

    void fetchGameDataWithFlag(boolean showError, GameView view);

    void cashoutManual(final GameView view);

    void postLeaderBoardScore(int score, GameView view);

    void setHighScore(int score);
}
