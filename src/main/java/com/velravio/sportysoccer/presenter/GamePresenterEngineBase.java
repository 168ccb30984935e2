/*
 * Supplies default engine behaviour: most api* methods answer the given ApiCallback at once with
 * fixed placeholder models and make no request, and the high score accessors return -1 or do
 * nothing. Subclasses override chosen methods and send real Retrofit calls through
 * enqueueWithLoading. That method first asks the caller to show loading, then hands the call and a
 * WeakApiCallback to APIHelper.enqueueWithRetry. The wrapper holds the caller only weakly, so a
 * result that arrives after the caller has been collected does nothing. Each subclass must
 * implement enableFunction.
 */
package com.velravio.sportysoccer.presenter;

import android.content.Context;

import com.velravio.sportysoccer.api.APIHelper;
import com.velravio.sportysoccer.api.SportySoccerApiManager;
import com.velravio.sportysoccer.api.SportySoccerApiService;
import com.velravio.sportysoccer.api.SportySoccerApiServiceCallback;
import com.velravio.sportysoccer.ex.ErrorData;
import com.velravio.sportysoccer.model.Balance;
import com.velravio.sportysoccer.model.GameConfig;
import com.velravio.sportysoccer.model.GameData;
import com.velravio.sportysoccer.model.GameProbability;
import com.velravio.sportysoccer.model.GameSession;
import com.velravio.sportysoccer.model.LeaderBoard;
import com.velravio.sportysoccer.model.OngoingGameSessionData;
import com.velravio.sportysoccer.storage.UserSessionStorage;

import java.lang.ref.WeakReference;

import retrofit2.Call;

import gamecallback.ApiCallback;

public abstract class GamePresenterEngineBase implements GamePresenterEngine {
    /**
     * Each entry is matched as a substring of the full request URL, so a request to a URL
     * containing "/session/check" gets a loading delay of 0.
     */
    public static final String[] sessionPaths = {"/session/check"};

    /**
     * Fetched once from the manager singleton when the engine is built; subclasses use it to
     * create their Retrofit calls.
     */
    public final SportySoccerApiService api;
    /**
     * Read by apiGetOngoingSession to look up the stored user id.
     */
    public Context context;

    public GamePresenterEngineBase(Context c) {
        api = SportySoccerApiManager.getInstance().getAPI();
        context=c;
    }

    // Session check requests call showLoading with 0, all others with 1000.
    public <T> void enqueueWithLoading(Call<T> call, WeakApiCallback<T> wrapper) {
        // If the caller has already been collected, no loading is shown, but the request is still
        // enqueued below.
        ApiCallback callback = wrapper.callbackRef.get();
        if (callback != null) {
            String url = call.request().url().toString();
            boolean skip = false;
            // The check uses contains rather than equality, so a query string or host in the URL
            // still matches.
            for (String s : sessionPaths) {
                if (url.contains(s)) {
                    skip = true;
                    break;
                }
            }

            callback.showLoading(skip ? 0 : 1000);
        }

        // The wrapper, not the caller, is registered for the result, so a pending request does not
        // keep the caller alive.
        APIHelper.enqueueWithRetry(call, wrapper);
    }

    @Override
    public int getHighScore() {
        // -1 is the default when no subclass keeps a score.
        return -1;
    }

    @Override
    public void setHighScore(int s) { }

    @Override
    public int getTargetColor(int target) {
        // Returns 200 whatever target is passed.
        return 200;
    }

    @Override
    public void apiGetBalance(ApiCallback callback,int requestId) {
        if (callback != null) {
            // Answers at once with a zero balance and passes requestId back so the caller can
            // match the reply to its request.
            callback.onApiGetBalanceResult(new Balance("0"),requestId);
        }
    }

    @Override
    public void apiGetGameConfig(ApiCallback callback) {
        if (callback != null) {
            callback.onApiGetGameConfigResult(new GameConfig("", null, 0));
        }
    }

    @Override
    public void apiGetGameProbability(ApiCallback callback) {
        if (callback != null) {
            callback.onApiGetGameProbabilityResult(new GameProbability(true));
        }
    }

    @Override
    public void apiGetHighScore(ApiCallback callback) {
        if (callback != null) {
            callback.onApiGetHighScoreResult(new LeaderBoard(null, null));
        }
    }

    @Override
    public void apiGetOngoingSession(ApiCallback callback) {
        if (callback != null) {
            // Reports that there is no ongoing session but still includes the stored user id.
            callback.onApiGetOngoingSessionResult(new OngoingGameSessionData(false,"", UserSessionStorage.getOpenNetUserId(context)));
        }
    }

    @Override
    public void apiCreateNewGameSession(String sessionId,ApiCallback callback) {
        if (callback != null) {
            callback.onApiCreateNewGameSessionResult(new GameSession(""));
        }
    }

    @Override
    public void apiGetOngoingGameSessionData(ApiCallback callback) {
        if (callback != null) {
            callback.onApiGetOngoingGameSessionDataResult(new GameData(null, false, 0, 0));
        }
    }

    @Override
    public void apiPostGameResult(boolean isWin, ApiCallback callback) {
        if (callback != null) {
            // The second GameData argument is the negation of isWin: a win gives false and a loss
            // gives true.
            callback.onApiPostGameResultResult(new GameData(null, ! isWin, 0, 0));
        }
    }

    @Override
    public void apiPostLeaderBoardScore(int score, ApiCallback callback) {
        if (callback != null) {
            callback.onApiPostLeaderBoardScoreResult();
        }
    }

    @Override
    public void apiSetTutorialPassed(ApiCallback callback) {
        if (callback != null) {
            callback.onApiSetTutorialPassedResult();
        }
    }

    @Override
    public void apiCashoutManual(ApiCallback callback) {
        if (callback != null) {
            callback.onApiCashoutManualResult();
        }
    }

    @Override
    public void apiCashoutAuto(ApiCallback callback) {
        if (callback != null) {
            callback.onApiCashoutAutoResult();
        }
    }

    @Override
    public void saveGameSessionId(String sessionId, Context context) {}

    @Override
    public void clearGameSessionId(Context context) { }

    @Override
    abstract public boolean enableFunction(String fn);

    public static class WeakApiCallback<T> extends SportySoccerApiServiceCallback<T> {
        /**
         * A weak reference, so the wrapper never keeps the caller from being collected while a
         * request is pending.
         */
        public WeakReference<ApiCallback> callbackRef;

        public WeakApiCallback(ApiCallback callback) {
            callbackRef = new WeakReference<>(callback);
        }

        @Override
        public void processFailed(Call<T> call, ErrorData errorData) {
            // The parent's failure handling runs before the error is shown.
            super.processFailed(call, errorData);
            ApiCallback callback = callbackRef.get();
            if (callback != null) {
                // The error is shown only if the caller is still reachable.
                callback.showError(errorData);
            }
        }

        @Override
        public void processSuccessful(Call<T> call, T response) {
            // Subclasses override this, call super first so loading is hidden, and then deliver
            // the response themselves.
            super.processSuccessful(call, response);
            ApiCallback callback = callbackRef.get();
            if (callback != null) {
                callback.hideLoading();
            }
        }
    }
}
